package unnamed;

import org.bouncycastle.asn1.N883;

/**
 * Object identifiers of the post-quantum algorithms.
 */
public final class PqcAlgorithmIds {
    public static final N883 MCELIECE = new N883("1.3.6.1.4.1.8301.3.1.3.4.1");
}
