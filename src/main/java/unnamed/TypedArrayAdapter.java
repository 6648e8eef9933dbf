/*
 * Contract for creating and measuring arrays of type T, with a count and a tag.
 */
package unnamed;

interface TypedArrayAdapter<T> {
    int getCount();

    int getArrayLength(T array);

    T newArray(int length);

    String getTag();
}
