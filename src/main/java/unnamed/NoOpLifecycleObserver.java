package unnamed;

class NoOpLifecycleObserver implements LifecycleCallbacks {
    @Override
    public void onStart() {
        // no op
    }

    @Override
    public void onStop() {
        // no op.
    }

    @Override
    public void onDestroy() {
        // no op.
    }
}
