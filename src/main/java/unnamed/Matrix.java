package unnamed;

/**
 * Base of the matrices: the number of rows and columns.
 */
public abstract class Matrix {
    protected int numRows;
    protected int numColumns;

    public int getNumRows() {
        return numRows;
    }

    public int getNumColumns() {
        return numColumns;
    }
}
