package unnamed;

/**
 * An int as four little-endian bytes and back (the encoding of a GaloisField).
 */
public final class ByteConversions {
    public static int toInt(byte[] bytes) {
        return ByteCodec.readIntLE(bytes, 0);
    }

    public static byte[] toBytes(int value) {
        byte[] bytes = new byte[4];
        ByteCodec.writeIntLE(value, bytes, 0);
        return bytes;
    }
}
