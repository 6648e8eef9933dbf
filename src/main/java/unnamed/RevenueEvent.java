package unnamed;

/** An ad revenue event: its type, network, ad unit and currency stand as the event's category, action, label and extra. */
public class RevenueEvent extends AdEventBuilder {
    public RevenueEvent setAdUnitId(String adUnitId) {
        label = adUnitId;
        return this;
    }

    public RevenueEvent setValue(double value) {
        this.value = value;
        return this;
    }

    public RevenueEvent setCurrency(String currency) {
        extra = currency;
        return this;
    }

    public RevenueEvent setNetwork(String network) {
        action = network;
        return this;
    }

    public RevenueEvent setType(String type) {
        category = type;
        return this;
    }

    public RevenueEvent setSource(String source) {
        this.source = source;
        return this;
    }
}
