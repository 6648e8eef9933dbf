package unnamed;

/**
 * The keyed hashes of a hash-based signature tree (RFC 8391, over a digest of n bytes) and its WOTS+
 * one-time keys with Winternitz parameter 16. Addresses are the 32 bytes of a BinaryHeader; the word at
 * 28 selects key or mask.
 */
public class KeyedHash {
    private static final int W = 16;
    private final Digest digest;
    private final int n;
    private final int chains;
    private byte[] secretKeySeed;
    private byte[] publicSeed;

    public KeyedHash(Digest digest) {
        this.digest = digest;
        this.n = digest.getDigestLength();
        int messageChains = 2 * n;
        int checksumChains = (31 - Integer.numberOfLeadingZeros(messageChains * (W - 1))) / 4 + 1;
        this.chains = messageChains + checksumChains;
    }

    /** The seed of the one-time key at address: PRF(secretSeed, address). */
    byte[] deriveKey(byte[] secretSeed, OtsHashAddress address) {
        return prf(secretSeed, address.toBytes());
    }

    /** Takes the one-time key's seed and the tree's public seed. */
    void setMessage(byte[] secretKeySeed, byte[] publicSeed) {
        this.secretKeySeed = secretKeySeed;
        this.publicSeed = publicSeed;
    }

    /** The one-time public key at address: the end of each chain, started from the key's secret values. */
    byte[][] leafIndexOf(OtsHashAddress address) {
        byte[][] publicKey = new byte[chains][];
        byte[] chainAddress = address.toBytes();
        for (int i = 0; i < chains; i++) {
            byte[] index = new byte[32];
            ByteCodec.writeIntBE(i, index, 28);
            byte[] value = prf(secretKeySeed, index);
            with(chainAddress, 20, i);
            for (int step = 0; step < W - 1; step++) {
                with(chainAddress, 24, step);
                value = hash(0, prf(publicSeed, with(chainAddress, 28, 0)), xor(value, prf(publicSeed, with(chainAddress, 28, 1))));
            }
            publicKey[i] = value;
        }
        return publicKey;
    }

    /** RAND_HASH: H(key, (left ^ mask0) || (right ^ mask1)), key and masks drawn from the public seed at address. */
    byte[] randomHash(byte[] left, byte[] right, byte[] address) {
        byte[] key = prf(publicSeed, with(address, 28, 0));
        byte[] masked = new byte[2 * n];
        System.arraycopy(xor(left, prf(publicSeed, with(address, 28, 1))), 0, masked, 0, n);
        System.arraycopy(xor(right, prf(publicSeed, with(address, 28, 2))), 0, masked, n, n);
        return hash(1, key, masked);
    }

    static byte[] with(byte[] address, int offset, int value) {
        ByteCodec.writeIntBE(value, address, offset);
        return address;
    }

    private static byte[] xor(byte[] a, byte[] b) {
        byte[] out = new byte[a.length];
        for (int i = 0; i < a.length; i++) {
            out[i] = (byte) (a[i] ^ b[i]);
        }
        return out;
    }

    private byte[] prf(byte[] key, byte[] address) {
        return hash(3, key, address);
    }

    /** digest(toByte(type, n) || key || message). */
    private byte[] hash(int type, byte[] key, byte[] message) {
        byte[] prefix = new byte[n];
        ByteCodec.writeIntBE(type, prefix, n - 4);
        digest.update(prefix, 0, n);
        digest.update(key, 0, key.length);
        digest.update(message, 0, message.length);
        byte[] out = new byte[n];
        digest.writeDigest(out, 0);
        return out;
    }
}
