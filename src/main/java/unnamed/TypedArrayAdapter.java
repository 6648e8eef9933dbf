package unnamed;

interface TypedArrayAdapter<T> {
    int getCount();

    int indexOf(T array);

    T newArray(int length);

    String getTag();
}
