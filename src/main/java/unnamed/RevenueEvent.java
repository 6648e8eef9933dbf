package unnamed;

/** An ad revenue event. */
public class RevenueEvent extends AdEventBuilder {
}
