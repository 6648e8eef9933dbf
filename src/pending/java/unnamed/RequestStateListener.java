package unnamed;

public interface RequestStateListener extends StateCallback {
    void onComplete();
}
