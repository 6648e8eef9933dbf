/*
 * Builds a square matrix over a GaloisField from one vector and computes its inverse at
 * construction time. initBasis fills basis with single-coefficient rows and adds the vector to the
 * upper half; invert then runs Gauss-Jordan elimination with row swaps on rows built from basis,
 * repeating each step on inverse. The constructor throws ArithmeticException when no pivot can be
 * found, and getInverse returns the stored array itself.
 */
package unnamed;

public class GaloisMatrix {

    protected GaloisVector[] inverse; // the inverse matrix of "basis"

    protected GaloisVector[] basis;   // rows with a single 1 at index 2i; the upper half also adds "vector"

    /** the defining field */
    private GaloisField field;

    /** the vector added to the upper half of the basis rows */
    private GaloisVector vector;

    public GaloisMatrix(final GaloisField field, final GaloisVector vector) {
        this.field = field;
        this.vector = vector;
        initBasis();
        invert();
    }

    private void initBasis() {
        int numCols = this.vector.getLength();
        this.basis = new GaloisVector[numCols];

        // Integer halving: for length 5, rows 0 and 1 are plain and rows 2 to 4 get the vector
        // added.
        int halfCols = numCols >> 1;

        for (int i = 0; i < halfCols; i++) {
            int coeffIndex = i << 1;

            // An array of length 2i + 1 makes index 2i the last coefficient; for example, row 1
            // gets {0, 0, 1}.
            int[] coeffs = new int[coeffIndex + 1];
            coeffs[coeffIndex] = 1;

            GaloisVector row = new GaloisVector(this.field, coeffs);
            this.basis[i] = row;
        }

        for (int i = halfCols; i < numCols; i++) {
            int coeffIndex = i << 1;

            int[] coeffs = new int[coeffIndex + 1];
            coeffs[coeffIndex] = 1;

            GaloisVector row = new GaloisVector(this.field, coeffs);

            row = row.add(this.vector);
            this.basis[i] = row;
        }
    }

    // Gauss-Jordan elimination of a copy of "basis", applied in parallel to the identity.
    private void invert() {
        int dim = this.vector.getLength();

        GaloisVector[] A = new GaloisVector[dim];
        for (int i = dim - 1; i >= 0; i--) {
            A[i] = new GaloisVector(basis[i]);
        }

        this.inverse = new GaloisVector[dim];
        for (int i = dim - 1; i >= 0; i--) {
            this.inverse[i] = new GaloisVector(field, i);
        }

        for (int i = 0; i < dim; i++) {
            int coeff;
            // A zero pivot starts a search below row i. The first row with a non-zero entry in
            // column i is swapped into place in both A and inverse, and setting j to dim stops the
            // search.
            if (A[i].getCoefficient(i) == 0) {
                boolean found = false;
                for (int j = i + 1; j < dim; j++) {
                    if (A[j].getCoefficient(i) != 0) {
                        swap(A, i, j);
                        swap(this.inverse, i, j);
                        found = true;
                        j = dim;
                    }
                }
                if (!found) {
                    throw new ArithmeticException("Squaring matrix is not invertible.");
                }
            }
            coeff = A[i].getCoefficient(i);
            // Multiplying by the field inverse of the pivot sets A[i][i] to 1, and the same factor
            // is applied to the matching row of inverse.
            int inv = this.field.inverse(coeff);
            A[i].multiplyInPlace(inv);
            this.inverse[i].multiplyInPlace(inv);

            // Each other row with a non-zero entry in column i gets the pivot row, scaled by that
            // entry, added to it; inverse receives the identical row operation so that both stay
            // in step.
            for (int j = 0; j < dim; j++) {
                if (j != i) {
                    coeff = A[j].getCoefficient(i);
                    if (coeff != 0) {
                        GaloisVector tmpRow1 = A[i].scale(coeff);
                        GaloisVector tmpRow2 = this.inverse[i].scale(coeff);
                        A[j].addInPlace(tmpRow1);
                        this.inverse[j].addInPlace(tmpRow2);
                    }
                }
            }
        }
    }

    /** swaps i-th and j-th element of the given array */
    private static void swap(final GaloisVector[] array, final int i, final int j) {
        GaloisVector tmp = array[i];
        array[i] = array[j];
        array[j] = tmp;
    }

    /** Returns the inverse of the basis matrix */
    public GaloisVector[] getInverse() {
        return this.inverse;
    }
}
