/*
 * Empty marker interface with no members, used only as a tag.
 */
package unnamed;

public interface Marker6 {}
