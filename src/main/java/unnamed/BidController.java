package unnamed;

/** The bid outcome notice of a bidding ad ({@link BiddableAd}): the price it won at, or why and to what price it lost. */
public interface BidController {
    void sendBidWin(String price);

    void sendBidLose(int reason, String price);
}
