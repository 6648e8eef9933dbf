package unnamed;

/**
 * A message digest: bytes go in through update, the hash comes out through writeDigest,
 * which also resets the digest.
 */
public interface Digest {
    String getAlgorithmName();

    int getDigestLength();

    void update(byte in);

    void update(byte[] in, int offset, int length);

    int writeDigest(byte[] out, int offset);

    void reset();
}
