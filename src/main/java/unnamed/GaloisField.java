package unnamed;

/**
 * The {@link GaloisField} class offers basic operations to work with finite
 * binary fields.
 */
public class GaloisField {

    /**
     * The degree of this <i>Finite Field</i>.
     */
    private int degree = 0;
    /**
     * The irreducible polynomial, coded as a 32 bit word.
     */
    private int polynomial;

    /**
     * Constructs a <i>Galois Field</i>. Where <i>GF(2<sup>x</sup>)</i> is the
     * field to work into, where <i>x</i> is <i>size</i> bit long. For example,
     * let the <i>Finite Field</i> F, be <i>F = GF(2<sup>4</sup>)</i>, this
     * field has 16 elements with a size of 4 bits. The elements of this field
     * are <i>[0, 1, 2, ..., 14, 15]</i>. The field needs an irreducible
     * polynomial to reduce the result of multiplication operations into the
     * desired bit size <i>x</i>. Some irreducible polynomials of this
     * particular field are <i>[x<sup>4</sup> + x + 1]</i> or <i>[x<sup>4</sup>
     * + x<sup>3</sup> + 1]</i>. The former stands for the binary word
     * <i>10011</i>, which can be hex encoded as <i>0x13</i>.
     * <p>
     * This constructor works with an already encoded version of the finite
     * field to work with. That encoding is basically the polynomial, stores as
     * a field element.
     *
     * @param encodedField The encoded galois field.
     */
    public GaloisField(byte[] encodedField) {
        if (encodedField.length != 4) {
            throw new IllegalArgumentException(
                    "byte array is not an encoded finite field");
        }
        // Decode polynomial from byte array
        polynomial = ByteConversions.toInt(encodedField);
        if (!Gf2Polynomials.isIrreducible(polynomial)) {
            throw new IllegalArgumentException(
                    "byte array is not an encoded finite field");
        }
        degree = Gf2Polynomials.degree(polynomial);
    }

    /**
     * Returns a <i>String</i> representation of the exponents of the
     * polynomial. Every bit at a position <em>X</em> above zero that is set
     * to <em>'1'</em> appends the exponent <em>X</em>. A set lowest bit
     * yields a leading <em>"1"</em>, and the zero polynomial yields
     * <em>"0"</em>.
     *
     * @param p the polynomial to translate.
     * @return the polynomial exponents as a <i>String</i>.
     */
    private static String polynomialExponentsToString(int p) {
        String t = "";
        int index;
        if (p == 0) {
            return "0";
        }
        if (((byte) (p & 1)) == 1) {
            t = "1";
        }
        index = 1;
        p >>>= 1;
        while (p != 0) {
            if (((byte) (p & 1)) == 1) {
                t = t + index;
            }
            index++;
            p >>>= 1;
        }
        return t;
    }

    /**
     * Returns whether the specified integer is a valid element of this
     * <i>Galois Field</i>.
     *
     * @param a an element to check.
     * @return <code>true</code> if a is a valid element; <code>false</code>
     * otherwise.
     */
    public boolean isValidElement(int a) {
        if (degree == 31) {
            if (a >= 0) {
                return true;
            }
            return false;
        }
        if ((a < 0) || (a >= (1 << degree))) {
            return false;
        }
        return true;
    }

    /**
     * Returns the bit <i>String</i> representation of the specified polynomial
     * <code>p</code>.
     *
     * @param p is an element of this <i>Finite Field</i>.
     * @return <code>p</code> as a bit <i>String</i>.
     */
    public String toBinaryString(int p) {
        String t = "";
        int i;
        for (i = 0; i < degree; i++) {
            if (((byte) p & 1) == 0) {
                t = "0" + t;
            } else {
                t = "1" + t;
            }
            p >>>= 1;
        }
        return t;
    }

    /**
     * Computes the modular inverse of an element.
     *
     * @param a is an element of <i>GF(2<sup>m</sup>)</i>.
     * @return the inverse of a.
     */
    public int inverse(int a) {
        return power(a, (1 << degree) - 2);
    }

    /**
     * Returns whether another object equals this <i>Galois Field</i> or not.
     *
     * @param other is an <i>Object</i> to compare with.
     * @return <code>true</code> if this <i>Finite Field</i> equals
     * <code>other</code>; <code>false</code> otherwise.
     */
    @Override
    public boolean equals(Object other) {
        GaloisField field = null;
        if ((other == null) || !(other instanceof GaloisField)) {
            return false;
        }
        field = (GaloisField) other;
        if ((degree == field.degree) && (polynomial == field.polynomial)) {
            return true;
        }
        return false;
    }

    /**
     * Adds two polynomials. This is equivalent to the XOR operation. The
     * polynomials are specified as their bit <i>String</i>, masked together to
     * a word.
     *
     * @param a is an element of this <i>Finite Field</i>.
     * @param b is an element of this <i>Finite Field</i>.
     * @return the sum of <code>a</code> and <code>b</code> .
     */
    public int add(int a, int b) {
        return a ^ b;
    }

    /**
     * Returns the hash code of this <i>Galois Field</i>.
     *
     * @return the hash code of this <i>Galois Field</i>.
     */
    @Override
    public int hashCode() {
        return polynomial;
    }

    /**
     * Computes the modular multiplication of two polynomials.
     *
     * @param a is an element of this <i>Finite Field</i>.
     * @param b is an element of this <i>Finite Field</i>.
     * @return the product of <code>a</code> and <code>b</code> .
     */
    public int multiply(int a, int b) {
        return Gf2Polynomials.modMultiply(a, b, polynomial);
    }

    /**
     * Returns the degree of this <i>Finite Field</i>.
     *
     * @return the degree <i>m</i> of this field.
     */
    public int getDegree() {
        return degree;
    }

    /**
     * Returns a text representation of this <i>Galois Field</i>.
     *
     * @return a text representation of this <i>Galois Field</i>.
     */
    @Override
    public String toString() {
        return "Finite Field GF(2^" + degree + "" +
                polynomialExponentsToString(polynomial)
                + "> ";
    }

    /**
     * Converts this <i>Galois Field</i> as a field encoded into a byte array.
     *
     * @return this field as a field encoded byte array.
     */
    public byte[] toByteArray() {
        return ByteConversions.toBytes(polynomial);
    }

    /**
     * Computes the multiplicative power of an element. An element
     * <em>a</em> raised to the power of <em>n</em> is equivalent to
     * a<sup>n</sup>.
     *
     * @param a is an element of this <i>Finite Field</i>.
     * @param n the exponent for the power operation.
     * @return the element <i>a<sup>n</sup></i>.
     */
    public int power(int a, int n) {

        int w = 1;
        int s = a;

        // Special cases
        if (n == 0) {
            return 1;
        }
        if (a == 0) {
            return 0;
        }
        if (a == 1) {
            return 1;
        }

        if (n < 0) {
            // If the exponent is negative then we first find the inverse
            // polynomial and then proceed
            s = inverse(a);
            n = -n;
        }
        while (n != 0) {
            // Square-and-multiply algorithm
            if ((n & 1) == 1) {
                w = multiply(w, s);
            }
            s = multiply(s, s);
            n >>>= 1;
        }

        return w;
    }
}
