// Stand-in for what the Pangle (PAG) SDK's ads share: the unit id they were loaded for, their
// media extra info (empty: a request carries no price) and the bid outcome, which they log.
package com.bytedance.sdk.openadsdk.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public abstract class PAGBaseAd implements PAGClientBidding {
    protected final String adUnitId;

    protected PAGBaseAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    @Override
    public void win(Double price) {
        Log.i("PAGStandIn", "win " + adUnitId + " " + price);
    }

    @Override
    public void loss(Double price, String reason, String currency) {
        Log.i("PAGStandIn", "loss " + adUnitId + " " + price + " " + currency);
    }

    protected static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** Answers a load on the main looper: {@code loaded} for a unit id it serves, else {@code refused} with the reason. */
    protected static void load(String adUnitId, Runnable loaded, Consumer<String> refused) {
        post(() -> {
            String reason = PAGSdk.checkLoad(adUnitId);
            if (reason != null) {
                refused.accept(reason);
            } else {
                loaded.run();
            }
        });
    }
}
