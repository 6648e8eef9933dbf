package unnamed;

/**
 * The parts of a McEliece private key: code length n and dimension k, the field GF(2^m), the Goppa
 * polynomial, the permutations P1 and P2 and the inverse scrambling matrix S^-1.
 */
public class McElieceKeyData {
    private final int n;
    private final int k;
    private final GaloisField field;
    private final GaloisVector goppaPoly;
    private final Permutation p1;
    private final Permutation p2;
    private final GF2Matrix sInv;

    public McElieceKeyData(int n, int k, GaloisField field, GaloisVector goppaPoly, Permutation p1, Permutation p2, GF2Matrix sInv) {
        this.n = n;
        this.k = k;
        this.field = field;
        this.goppaPoly = goppaPoly;
        this.p1 = p1;
        this.p2 = p2;
        this.sInv = sInv;
    }

    public int getN() {
        return n;
    }

    public int getK() {
        return k;
    }

    public GaloisField getField() {
        return field;
    }

    public GaloisVector getGoppaPoly() {
        return goppaPoly;
    }

    public Permutation getP1() {
        return p1;
    }

    public Permutation getP2() {
        return p2;
    }

    public GF2Matrix getSInv() {
        return sInv;
    }
}
