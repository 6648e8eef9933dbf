package unnamed;

/**
 * Polynomials over GF(2) packed into an int (bit i is the coefficient of x^i).
 */
public final class Gf2Polynomials {
    /** The degree of p; -1 for the zero polynomial. */
    public static int degree(int p) {
        return 31 - Integer.numberOfLeadingZeros(p);
    }

    /** a * b reduced modulo r. */
    public static int modMultiply(int a, int b, int r) {
        int result = 0;
        int p = remainder(a, r);
        int q = remainder(b, r);
        int top = 1 << degree(r);
        while (p != 0 && q != 0) {
            if ((p & 1) == 1) {
                result ^= q;
            }
            p >>>= 1;
            q <<= 1;
            if ((q & top) != 0) {
                q ^= r;
            }
        }
        return result;
    }

    /** Ben-Or's test: p is irreducible when gcd(x^(2^i) - x, p) = 1 for every i up to half its degree. */
    public static boolean isIrreducible(int p) {
        if (p == 0) {
            return false;
        }
        int u = 2;
        for (int i = 0; i < degree(p) / 2; i++) {
            u = modMultiply(u, u, p);
            if (gcd(u ^ 2, p) != 1) {
                return false;
            }
        }
        return true;
    }

    private static int remainder(int a, int r) {
        int d = degree(r);
        while (degree(a) >= d) {
            a ^= r << (degree(a) - d);
        }
        return a;
    }

    private static int gcd(int a, int b) {
        while (b != 0) {
            int r = remainder(a, b);
            a = b;
            b = r;
        }
        return a;
    }
}
