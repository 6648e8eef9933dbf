/*
 * Maps an F to a T; equals is redeclared from Object.
 */
package unnamed;

public interface Transformer<F, T> {
    T apply(F input);

    @Override
    boolean equals(Object obj);
}
