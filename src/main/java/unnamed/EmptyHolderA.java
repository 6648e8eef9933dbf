/*
 * Declares a final class with no fields, methods or constructor.
 */
package unnamed;

public final class EmptyHolderA {
}
