package unnamed;

/**
 * MD5 (RFC 1321), from the platform.
 */
public class Md5Digest extends PlatformDigest {
    public Md5Digest() {
        super("MD5");
    }
}
