package com.mbridge.msdk.mbbid.out;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Mintegral's BidResponsed: a bid's token, id, price and currency. The stand-in has no
 * auction, so its price is "0". Win and loss notices are kept in a list that tests can read.
 */
public class BidResponsed {
    private static final List<String> NOTICES = new ArrayList<>();

    private final String bidToken;
    private final String bidId;

    BidResponsed(String bidToken, String bidId) {
        this.bidToken = bidToken;
        this.bidId = bidId;
    }

    public String getBidToken() {
        return bidToken;
    }

    public String getBidId() {
        return bidId;
    }

    public String getPrice() {
        return "0";
    }

    public String getCur() {
        return "USD";
    }

    public String getWn() {
        return "";
    }

    public String getLn() {
        return "";
    }

    public void sendWinNotice(Context context) {
        NOTICES.add("win:" + bidToken);
    }

    public void sendLossNotice(Context context, BidLossCode code) {
        NOTICES.add("loss:" + bidToken + ":" + code.getCurrentCode());
    }

    /** Stand-in only: the notices sent so far, "win:token" or "loss:token:code". */
    public static List<String> getNotices() {
        return NOTICES;
    }
}
