/*
 * Runnable that captures the thirteen arguments of one load call and, when run, passes them
 * unchanged and in constructor order to p5$a.c3s2Bzu1. All fields are final, so running it again
 * repeats the same call.
 */
package unnamed;

import com.ironsource.d0;
import com.ironsource.p5;
import com.ironsource.p5$a;
import com.ironsource.yv;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class LoadTask implements Runnable {

    public final p5 request;
    public final d0 callback;
    public final yv placement;
    public final List instances;
    public final Map extras;
    public final com.ironsource.m5 tracker;
    public final JSONObject config;
    public final JSONObject auctionResponse;
    public final int adRetryCount;
    public final long startDelay;
    public final int loadAttempt;
    public final String instanceId;
    public final String bidToken;

    /**
     * Parameter names differ from field names: tokenId is stored as placement, caller as
     * instanceId, retryLimit as adRetryCount and startTime as startDelay; keep this mapping when
     * editing.
     */
    public LoadTask(p5 loadRequest, d0 adHandler, yv tokenId, List availableAdapters, Map extraParams, String caller, com.ironsource.m5 tracker, JSONObject appConfig, JSONObject auctionData, int retryLimit, long startTime, int currentLoadAttempt, String loadBidToken) {
        this.request = loadRequest;
        this.callback = adHandler;
        this.placement = tokenId;
        this.instances = availableAdapters;
        this.extras = extraParams;
        this.instanceId = caller;
        this.tracker = tracker;
        this.config = appConfig;
        this.auctionResponse = auctionData;
        this.adRetryCount = retryLimit;
        this.startDelay = startTime;
        this.loadAttempt = currentLoadAttempt;
        this.bidToken = loadBidToken;
    }

    @Override
    public final void run() {
        // Argument order must match the constructor's, since parameters share types (two
        // JSONObjects, two ints) and a swap would still compile.
        p5$a.c3s2Bzu1(this.request, this.callback, this.placement, this.instances, this.extras, this.instanceId, this.tracker, this.config, this.auctionResponse, this.adRetryCount, this.startDelay, this.loadAttempt, this.bidToken);
    }
}
