/*
 * Extends StateCallback and adds no members of its own.
 */
package unnamed;

public interface ExtendedMarker extends StateCallback {
}
