package unnamed;

/**
 * SHA-3 (FIPS 202) of the given output size in bits, from the platform; a size SHA-3 doesn't have is refused.
 */
public class Sha3Digest extends PlatformDigest {
    public Sha3Digest(int bits) {
        super("SHA3-" + bits);
    }
}
