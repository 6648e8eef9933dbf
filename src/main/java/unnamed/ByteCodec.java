/*
 * Static helpers that pack and unpack 16-, 32- and 64-bit integers into byte arrays at a given
 * offset, in little-endian or big-endian order. The long methods split the value into two 32-bit
 * halves and hand them to the int methods, so each long read or write touches eight bytes from the
 * offset. No method checks bounds, so an offset too close to the array end throws
 * ArrayIndexOutOfBoundsException.
 */
package unnamed;

public abstract class ByteCodec {

    /**
     * Writes count longs from values[offset..] as back-to-back 8-byte little-endian blocks; e.g.
     * count 2 at outOffset 4 fills out[4..19].
     */
    public static void writeLongArrayLE(long[] values, int offset, int count, byte[] out, int outOffset) {
        for (int i = 0; i < count; i++) {
            writeLongLE(values[offset + i], out, outOffset);
            outOffset += 8;
        }
    }
    public static short readShortLE(byte[] bytes, int offset) {
        // Masking with 0xFF stops sign extension; bytes 0x34, 0x12 give 0x1234.
        return (short)((bytes[offset] & 0xFF) | (0xFF & bytes[offset + 1]) << 8);
    }
    public static void writeShortLE(short value, byte[] out, int offset) {
        out[offset] = (byte)value;
        out[offset + 1] = (byte)(value >>> 8);
    }
    public static void writeLongLE(long value, byte[] out, int offset) {
        writeIntLE((int)(0xFFFFFFFFL & value), out, offset);
        writeIntLE((int)(value >>> 32L), out, offset + 4);
    }
    public static long readLongBE(byte[] bytes, int offset) {
        // The int read at offset+4 is the low half, masked so a negative int does not fill the
        // upper 32 bits.
        return (0xFFFFFFFFL & readIntBE(bytes, offset + 4)) | (0xFFFFFFFFL & readIntBE(bytes, offset)) << 32L;
    }
    public static long readLongLE(byte[] bytes, int offset) {
        return (0xFFFFFFFFL & readIntLE(bytes, offset + 4)) << 32L | (0xFFFFFFFFL & readIntLE(bytes, offset));
    }
    public static int readIntBE(byte[] bytes, int offset) {
        // The first byte needs no mask because the left shift by 24 pushes its sign-extended bits
        // out of the int.
        return (bytes[offset] << 24) | (0xFF & bytes[offset + 1]) << 16 | (0xFF & bytes[offset + 2]) << 8 | (0xFF & bytes[offset + 3]);
    }
    public static void writeLongBE(long value, byte[] out, int offset) {
        writeIntBE((int)(value >>> 32L), out, offset);
        writeIntBE((int)(value & 0xFFFFFFFFL), out, offset + 4);
    }
    public static void writeIntLE(int value, byte[] out, int offset) {
        out[offset] = (byte)value;
        out[offset + 1] = (byte)(value >>> 8);
        out[offset + 2] = (byte)(value >>> 16);
        out[offset + 3] = (byte)(value >>> 24);
    }
    public static int readIntLE(byte[] bytes, int offset) {
        return bytes[offset + 3] << 24 | (0xFF & bytes[offset]) | (0xFF & bytes[offset + 1]) << 8 | (0xFF & bytes[offset + 2]) << 16;
    }
    public static void writeIntBE(int value, byte[] out, int offset) {
        out[offset] = (byte)(value >>> 24);
        out[offset + 1] = (byte)(value >>> 16);
        out[offset + 2] = (byte)(value >>> 8);
        out[offset + 3] = (byte)value;
    }
}
