package unnamed;

public final class InactiveProvider implements ActiveTargetHolder {
    private final Response2 provider;

    public InactiveProvider(Response2 provider) {
        this.provider = provider;
    }

    @Override
    public Response2 getTarget() {
        return this.provider;
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
