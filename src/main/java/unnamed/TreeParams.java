package unnamed;

/**
 * The shape of a signature tree: its height and the digest of its hashes.
 */
public class TreeParams {
    private final int height;
    private final Digest digest;

    public TreeParams(int height, Digest digest) {
        this.height = height;
        this.digest = digest;
    }

    public int getHeight() {
        return height;
    }

    public int getDigestSize() {
        return digest.getDigestLength();
    }
}
