package unnamed;

import android.os.Bundle;

/**
 * An ad event's fields, as the analytics and attribution reports take them. The adapters set
 * what they know of an ad (its ids, its price, its network, the outcome) by name; each goes into
 * [params] under that name, and the price into [value].
 */
public class AdEventBuilder {
    public String category = "";
    public String action = "";
    public String label = "";
    public String extra = "";
    public String source = "";
    public double value;
    public final Bundle params = new Bundle();

    private AdEventBuilder put(String name, String text) {
        params.putString(name, text);
        return this;
    }

    private AdEventBuilder price(double price) {
        value = price;
        return this;
    }

    public AdEventBuilder setAdId(String id) { return put("ad_id", id); }
    public AdEventBuilder setAdKey(String key) { return put("ad_key", key); }
    public AdEventBuilder setSlotId(String id) { return put("slot_id", id); }
    public AdEventBuilder setPlacement(String placement) { return put("placement", placement); }
    public AdEventBuilder setAdUnitId(String id) { return put("ad_unit_id", id); }
    public AdEventBuilder setAdType(String type) { return put("ad_type", type); }
    public AdEventBuilder setAdFormat(String format) { return put("ad_format", format); }
    public AdEventBuilder setAdSource(String source) { return put("ad_source", source); }
    public AdEventBuilder setNetworkName(String name) { return put("network", name); }
    public AdEventBuilder setCurrency(String currency) { return put("currency", currency); }
    public AdEventBuilder setBidToken(String token) { return put("bid_token", token); }
    public AdEventBuilder setResult(String result) { return put("result", result); }
    public AdEventBuilder setEventName(String name) { category = name; return this; }
    public AdEventBuilder setSource(String source) { this.source = source; return this; }
    public AdEventBuilder setPrice(double price) { return price(price); }
    public AdEventBuilder setRevenue(double revenue) { return price(revenue); }
    public AdEventBuilder setEcpm(double ecpm) { return price(ecpm); }
}
