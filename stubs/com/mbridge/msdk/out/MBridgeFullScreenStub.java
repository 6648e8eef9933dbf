package com.mbridge.msdk.out;

/**
 * Stand-in helper (no SDK class): the load, ready and show cycle that the stand-in's rewarded and
 * interstitial handlers share. Load answers on the main looper, failing for an empty unit id or bid
 * token; show answers the show failure when nothing is loaded.
 */
public abstract class MBridgeFullScreenStub {
    protected final String placementId;
    protected final String unitId;
    private boolean ready;

    protected MBridgeFullScreenStub(String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    protected abstract boolean hasListener();

    protected abstract void loadFailed(MBridgeIds ids, String msg);

    protected abstract void loaded(MBridgeIds ids);

    protected abstract void showFailed(MBridgeIds ids, String msg);

    protected abstract void shown(MBridgeIds ids);

    public void load() {
        loadWithToken("-");
    }

    protected void loadWithToken(String token) {
        MBridgeIds ids = new MBridgeIds(placementId, unitId);
        MBridgeSdkMain.post(() -> {
            if (!hasListener()) return;
            if (MBridgeSdkMain.isEmpty(unitId) || MBridgeSdkMain.isEmpty(token)) {
                loadFailed(ids, "empty unit id or bid token");
                return;
            }
            ready = true;
            loaded(ids);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        MBridgeIds ids = new MBridgeIds(placementId, unitId);
        final boolean wasReady = ready;
        ready = false;
        MBridgeSdkMain.post(() -> {
            if (!hasListener()) return;
            if (wasReady) {
                shown(ids);
            } else {
                showFailed(ids, "not ready");
            }
        });
    }
}
