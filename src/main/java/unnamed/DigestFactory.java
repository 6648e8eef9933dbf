/*
 * Maps a digest OID to a new Digest instance. The MD5 and SHA512 constants and two Sha3Digest
 * sizes, 128 and 256, are supported; any other OID raises IllegalArgumentException with the OID in
 * the message.
 */
package unnamed;

import org.bouncycastle.asn1.N883;

class DigestFactory
{
    /**
     * Checks run in order with equals, and each match builds a fresh instance.
     */
    static Digest createDigest(N883 digestOID)
    {
        if (digestOID.equals(DigestOids.MD5))
        {
            return new Md5Digest();
        }
        if (digestOID.equals(DigestOids.SHA512))
        {
            return new Sha512Digest2();
        }
        if (digestOID.equals(DigestOids.SHA3_128))
        {
            return new Sha3Digest(128);
        }
        if (digestOID.equals(DigestOids.SHA3_256))
        {
            return new Sha3Digest(256);
        }

        throw new IllegalArgumentException("unrecognized digest OID: " + digestOID);
    }
}
