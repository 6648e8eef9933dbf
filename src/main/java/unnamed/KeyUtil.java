package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.Arrays;

/**
 * Byte helpers of the tree-signature keys.
 */
public final class KeyUtil {
    /** Reads back a serialized object of type; a stream naming any other class is refused. */
    public static Object deserialize(byte[] data, final Class type) throws IOException, ClassNotFoundException {
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data)) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                if (!desc.getName().equals(type.getName())) {
                    throw new ClassNotFoundException("unexpected class in stream: " + desc.getName());
                }
                return super.resolveClass(desc);
            }
        };
        return in.readObject();
    }

    /** size bytes from offset, big-endian. */
    public static long bytesToLong(byte[] data, int offset, int size) {
        long value = 0;
        for (int i = 0; i < size; i++) {
            value = value << 8 | (data[offset + i] & 0xff);
        }
        return value;
    }

    /** A tree of the given height has 2^height leaves. */
    public static boolean isIndexValid(int height, long index) {
        return index >= 0 && index < 1L << height;
    }

    public static byte[] extractBytes(byte[] data, int offset, int length) {
        return Arrays.copyOfRange(data, offset, offset + length);
    }
}
