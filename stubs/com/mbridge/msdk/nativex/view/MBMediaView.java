package com.mbridge.msdk.nativex.view;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for Mintegral's MBMediaView (a BaseMBMediaView that layouts can name). */
public class MBMediaView extends BaseMBMediaView {
    public MBMediaView(Context context) {
        super(context);
    }

    public MBMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
