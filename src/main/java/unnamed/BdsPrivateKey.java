/*
 * Rebuilds a tree-based private key from an encoded key info and serializes it back the same way.
 * The constructor reads the tree height and digest OID from the algorithm parameters, then loads
 * the index, four seeds and optional BDS state into one PrivateKeyParams. getEncoded reverses
 * this: splitState cuts the serialized state back into its fields. Equality and hashing both use
 * the OID and the full serialized state bytes.
 */
package unnamed;

import java.io.IOException;
import java.security.PrivateKey;
import java.util.Arrays;

/**
 * A private key holding tree key parameters together with an optional BDS state.
 */
public class BdsPrivateKey
    implements PrivateKey
{
    /**
     * Digest OID taken from the algorithm parameters; it picks the digest for the tree and is
     * written back by getEncoded.
     */
    private final org.bouncycastle.asn1.N883 oid;
    private final PrivateKeyParams bdsState;

    public BdsPrivateKey(KeyInfo privateKeyInfo)
        throws IOException
    {
        VersionedAlgorithmParams encKey = VersionedAlgorithmParams.getInstance(privateKeyInfo.getAlgorithmId().getParameters());
        this.oid = encKey.getAlgorithm().getOid();

        PrivateKeyData keyEnc = PrivateKeyData.getInstance(privateKeyInfo.parseKey());
        try
        {
            // encKey.getNumber() is the tree height; getEncoded later writes getHeight() in the
            // same place.
            PrivateKeyParams.Builder stateBuilder = new PrivateKeyParams.Builder(new TreeParams(encKey.getNumber(), DigestFactory.createDigest(oid)))
                .withIndex(keyEnc.getIndex())
                .withPublicSeed(keyEnc.getPublicSeed())
                .withPrivateKeySeed(keyEnc.getPrivateKeySeed())
                .withSecretKeyPrf(keyEnc.getSecretKeyPrf())
                .withRoot(keyEnc.getRoot());

            // The BDS state is optional; without it the builder keeps its default state.
            if (keyEnc.getBdsState() != null)
            {
                stateBuilder.withBdsState((BdsState)KeyUtil.deserialize(keyEnc.getBdsState(), BdsState.class));
            }

            this.bdsState = stateBuilder.build();
        }
        catch (final ClassNotFoundException ex)
        {
            // Only the message of the ClassNotFoundException is kept, so callers of the
            // constructor see just IOException.
            throw new IOException("ClassNotFoundException processing BDS state: " + ex.getMessage());
        }
    }

    /**
     * Layout of the serialized state: a 4-byte index, then publicSeed, privateKeySeed,
     * secretKeyPRF and root of n bytes each, then the rest as BDS state. With n = 32 the root
     * spans bytes 100 to 131 and the state starts at 132.
     */
    private PrivateKeyData splitState()
    {
        byte[] keyData =  bdsState.toByteArray();
        int n = bdsState.getTreeParams().getDigestSize();
        int totalHeight = bdsState.getTreeParams().getHeight();
        int pos = 0;

        // The index is checked against the tree height before any seed is read, so an out-of-range
        // index fails fast with IllegalArgumentException.
        int index = (int) KeyUtil.bytesToLong(keyData, pos, 4);
        if (!KeyUtil.isIndexValid(totalHeight, index))
        {
            throw new IllegalArgumentException("index out of bounds");
        }
        pos += 4;
        byte[] publicSeed = KeyUtil.extractBytes(keyData, pos, n);
        pos += n;
        byte[] privateKeySeed = KeyUtil.extractBytes(keyData, pos, n);
        pos += n;
        byte[] secretKeyPRF = KeyUtil.extractBytes(keyData, pos, n);
        pos += n;
        byte[] root = KeyUtil.extractBytes(keyData, pos, n);
        pos += n;

        return new PrivateKeyData(index, publicSeed, privateKeySeed, secretKeyPRF, root, KeyUtil.extractBytes(keyData, pos, keyData.length - pos));
    }

    public boolean equals(Object o)
    {
        if (o == this)
        {
            return true;
        }

        if (o instanceof BdsPrivateKey)
        {
            BdsPrivateKey otherKey = (BdsPrivateKey)o;

            if (!oid.equals(otherKey.oid))
            {
                return false;
            }

            // Keys with the same OID are equal only if their whole serialized state matches byte
            // for byte, including the BDS state.
            return Arrays.equals(bdsState.toByteArray(), otherKey.bdsState.toByteArray());
        }

        return false;
    }

    public String getAlgorithm()
    {
        return "";
    }

    public byte[] getEncoded()
    {
        try
        {
            // Wraps the height and digest OID the same way the constructor reads them, so an
            // encoded key can be parsed back.
            AlgorithmDescriptor algDetails = new AlgorithmDescriptor(KeyAlgorithms.ALGORITHM_ID,  new VersionedAlgorithmParams(bdsState.getTreeParams().getHeight(), new AlgorithmDescriptor(oid)));

            return new KeyInfo(algDetails, splitState())
                    .getDerEncoded();
        }
        catch (IOException e)
        {
            // An encoding failure yields null, not an exception.
            return null;
        }
    }

    public String getFormat()
    {
        return "";
    }

    public int hashCode()
    {
        // Built from the same two inputs as equals, so equal keys hash alike.
        return oid.hashCode() + 37 * Arrays.hashCode(bdsState.toByteArray());
    }
}
