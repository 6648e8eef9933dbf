/*
 * Marker interface with no members beyond those inherited from BiddableAd.
 */
package unnamed;

public interface LoaderMarker extends BiddableAd {

}
