/*
 * Keeps a coefficient array that may be longer than the polynomial, plus a degree recomputed after
 * each change, so trailing zeros never affect equality, hashing or encoding. Addition and scaling
 * go through the field's own operations. Each has an in-place form that mutates and a copying form
 * that clones first.
 */
package unnamed;

import java.util.Arrays;

/**
 * A polynomial over a {@link GaloisField}, held as its coefficients, lowest first. Its length is its
 * degree: the number of coefficients below the leading one, the columns of a row of
 * {@link GaloisMatrix}. A McEliece key's Goppa polynomial is one too.
 */
public class GaloisVector {
    private final GaloisField field;
    private int[] coefficients;
    private int degree;

    public GaloisVector(GaloisField field, int[] coefficients) {
        this.field = field;
        // The array is cloned so later in-place changes never reach the caller's array.
        this.coefficients = coefficients.clone();
        computeDegree();
    }

    public GaloisVector(GaloisVector other) {
        this(other.field, other.coefficients);
    }

    /** The monomial x^degree. */
    public GaloisVector(GaloisField field, int degree) {
        this.field = field;
        this.coefficients = new int[degree + 1];
        // Only the leading coefficient is set, so degree 3 gives {0,0,0,1}.
        this.coefficients[degree] = 1;
        this.degree = degree;
    }

    private void computeDegree() {
        degree = coefficients.length - 1;
        // Trailing zeros are skipped: {5,0,0} has degree 0, and an all-zero array ends at -1.
        while (degree >= 0 && coefficients[degree] == 0) {
            degree--;
        }
    }

    public int getLength() {
        return degree;
    }

    public int getCoefficient(int index) {
        // Indexes above the degree read as 0, even where the array still has slots.
        return index >= 0 && index <= degree ? coefficients[index] : 0;
    }

    public GaloisVector add(GaloisVector other) {
        GaloisVector sum = new GaloisVector(this);
        sum.addInPlace(other);
        return sum;
    }

    public void addInPlace(GaloisVector other) {
        if (other.coefficients.length > coefficients.length) {
            // The array grows to the longer operand's length, and the added slots start at 0
            // before the sum.
            coefficients = Arrays.copyOf(coefficients, other.coefficients.length);
        }
        for (int i = 0; i < other.coefficients.length; i++) {
            coefficients[i] = field.add(coefficients[i], other.coefficients[i]);
        }
        computeDegree();
    }

    public void multiplyInPlace(int element) {
        // The loop stops at the degree because every slot above it is already zero.
        for (int i = 0; i <= degree; i++) {
            coefficients[i] = field.multiply(coefficients[i], element);
        }
        computeDegree();
    }

    public GaloisVector scale(int element) {
        GaloisVector product = new GaloisVector(this);
        product.multiplyInPlace(element);
        return product;
    }

    /** The coefficients up to the leading one, four little-endian bytes each. */
    public byte[] getEncoded() {
        // The zero polynomial, with degree -1, encodes to an empty array; degree 2 gives 12 bytes.
        byte[] encoded = new byte[(degree + 1) * 4];
        for (int i = 0; i <= degree; i++) {
            ByteCodec.writeIntLE(coefficients[i], encoded, i * 4);
        }
        return encoded;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof GaloisVector)) {
            return false;
        }
        GaloisVector vector = (GaloisVector) other;
        // Only coefficients up to the degree are compared, so {1,2} equals {1,2,0}; hashCode trims
        // the same way to match.
        return field.equals(vector.field) && degree == vector.degree
                && Arrays.equals(coefficients, 0, degree + 1, vector.coefficients, 0, degree + 1);
    }

    @Override
    public int hashCode() {
        return 31 * field.hashCode() + Arrays.hashCode(Arrays.copyOf(coefficients, degree + 1));
    }
}
