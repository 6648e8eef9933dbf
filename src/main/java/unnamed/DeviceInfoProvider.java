package unnamed;

/**
 * The analytics core's own listener: every event that is sent carries the app's and the device's
 * facts.
 */
class DeviceInfoProvider implements ReportSource {
    private final AppContainer host;

    DeviceInfoProvider(AppContainer host) {
        this.host = host;
    }

    @Override
    public boolean accepts(int code, String name) {
        return true;
    }

    @Override
    public void onEvent(EventBuilder2 event) {
        event.addParamsFromJson(host.getRendererFactory().getParams().toJson());
    }
}
