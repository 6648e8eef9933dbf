/*
 * A final class with no members other than the implicit constructor.
 */
package unnamed;

public final class Placeholder2 {}
