package unnamed;

public interface AdAuctionInfo {
    /**
     * Get the bidding price
     */
    double getEcpm();

    /**
     * Get the ID of the bidding object.
     */
    String getBidId();

    /**
     * Return ad format
     */
    NetworkType getAdFormat();

    /**
     * Get ad unit id
     */
    String getAdUnitId();
}
