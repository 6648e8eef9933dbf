package com.mbridge.msdk.nativex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.mbridge.msdk.out.Campaign;

/** Stand-in for Mintegral's BaseMBMediaView: the media view that shows a campaign. */
public class BaseMBMediaView extends FrameLayout {
    private Campaign campaign;

    public BaseMBMediaView(Context context) {
        super(context);
    }

    public BaseMBMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(Campaign campaign) {
        this.campaign = campaign;
    }

    /** Stand-in only: the campaign it shows. */
    public Campaign getCampaign() {
        return campaign;
    }
}
