package unnamed;

public final class DisabledFeature extends LockFreeQueue<FeatureFlags> {
    public DisabledFeature() {
        super(false);
    }
}
