package unnamed;

/** The analytics host's request queue, kept by the host. */
class DefaultRequestQueue implements RequestQueue {
    final AppContainer host;

    DefaultRequestQueue(AppContainer host) {
        this.host = host;
    }
}
