package unnamed;

class NoOpLifecycleObserver implements LifecycleObserver {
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
