/*
 * Adapts the platform's java.security.MessageDigest to the Digest interface. The constructor looks
 * up the algorithm by name, the update methods feed bytes straight through, and writeDigest
 * finishes the hash into the caller's array.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A Digest over the platform's MessageDigest of the given name.
 */
abstract class PlatformDigest implements Digest {
    private final MessageDigest messageDigest;

    PlatformDigest(String algorithm) {
        try {
            messageDigest = MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            // An unknown algorithm name fails here, at construction, as an unchecked
            // IllegalArgumentException that keeps the original cause.
            throw new IllegalArgumentException(algorithm + " is not available", e);
        }
    }

    @Override
    public String getAlgorithmName() {
        return messageDigest.getAlgorithm();
    }

    @Override
    public int getDigestLength() {
        return messageDigest.getDigestLength();
    }

    @Override
    public void update(byte in) {
        messageDigest.update(in);
    }

    @Override
    public void update(byte[] in, int offset, int length) {
        messageDigest.update(in, offset, length);
    }

    @Override
    public int writeDigest(byte[] out, int offset) {
        // digest() also resets the MessageDigest, so the next update starts a new hash. out needs
        // getDigestLength() bytes free from offset, or arraycopy throws.
        byte[] hash = messageDigest.digest();
        System.arraycopy(hash, 0, out, offset, hash.length);
        return hash.length;
    }

    @Override
    public void reset() {
        messageDigest.reset();
    }
}
