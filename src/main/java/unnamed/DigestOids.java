package unnamed;

import org.bouncycastle.asn1.N883;

/**
 * Object identifiers of the digests (RFC 1321's MD5 and NIST's hash algorithms).
 */
public final class DigestOids {
    public static final N883 MD5 = new N883("1.2.840.113549.2.5");
    public static final N883 SHA512 = new N883("2.16.840.1.101.3.4.2.3");
    /** SHA-3 has no 128-bit member; this is the NIST identifier of SHAKE128. */
    public static final N883 SHA3_128 = new N883("2.16.840.1.101.3.4.2.11");
    public static final N883 SHA3_256 = new N883("2.16.840.1.101.3.4.2.8");
}
