package unnamed;

/** An ad event's fields, as the analytics and attribution reports take them. */
public class AdEventBuilder {
    public String category = "";
    public String action = "";
    public String label = "";
    public String extra = "";
    public String source = "";
    public double value;
}
