/*
 * Converts signed byte arrays to short or int arrays that hold each byte's unsigned 0–255 value,
 * and converts back, in one to three dimensions. It also compares short arrays element by element.
 * The multi-dimensional conversions size their output from the first row and first column, so they
 * expect rectangular input.
 */
package unnamed;

public class PrimitiveArrayConverter {
    /**
     * Only the outer lengths are checked here; each row's length is checked by shortArrayEquals.
     * The &= keeps comparing after a mismatch, so every row is visited, and a null row throws
     * NullPointerException.
     */
    public static boolean shortMatrixEquals(short[][] first, short[][] second) {
        if (first.length != second.length) {
            return false;
        }
        int i = first.length;
        boolean equal = true;
        for (int j = i - 1; j >= 0; --j) {
            equal &= PrimitiveArrayConverter.shortArrayEquals(first[j], second[j]);
        }
        return equal;
    }

    public static int[] toUnsignedIntArray(byte[] bytes) {
        int[] ints = new int[bytes.length];
        int n = 0;
        while (n < bytes.length) {
            // Masking with 0xFF undoes sign extension, so byte -1 becomes 255 and byte 127 stays
            // 127.
            ints[n] = bytes[n] & 0xFF;
            ++n;
        }
        return ints;
    }

    public static boolean shortCubeEquals(short[][][] first, short[][][] second) {
        if (first.length != second.length) {
            return false;
        }
        int n = first.length;
        boolean equal = true;
        for (int i = n - 1; i >= 0; --i) {
            equal &= PrimitiveArrayConverter.shortMatrixEquals(first[i], second[i]);
        }
        return equal;
    }

    public static boolean shortArrayEquals(short[] first, short[] second) {
        if (first.length != second.length) {
            return false;
        }
        int i = first.length - 1;
        boolean equal = true;
        while (i >= 0) {
            // Every element pair is compared, with no early exit on a mismatch.
            equal &= first[i] == second[i];
            --i;
        }
        return equal;
    }

    public static short[] toUnsignedShortArray(byte[] bytes) {
        short[] shorts = new short[bytes.length];
        int n = 0;
        while (n < bytes.length) {
            shorts[n] = (short)(bytes[n] & 0xFF);
            ++n;
        }
        return shorts;
    }

    public static short[][][] toShortCube(byte[][][] bytes) {
        // Dimensions come from bytes[0] and bytes[0][0], so an empty outer or middle array throws
        // ArrayIndexOutOfBoundsException. A shorter later row also throws, and a longer one is
        // truncated.
        short[][][] shorts = new short[bytes.length][bytes[0].length][bytes[0][0].length];
        int n = 0;
        while (n < bytes.length) {
            int n2 = 0;
            while (n2 < bytes[0].length) {
                int n3 = 0;
                while (n3 < bytes[0][0].length) {
                    shorts[n][n2][n3] = (short)(bytes[n][n2][n3] & 0xFF);
                    ++n3;
                }
                ++n2;
            }
            ++n;
        }
        return shorts;
    }

    public static byte[] toByteArray(short[] shorts) {
        byte[] bytes = new byte[shorts.length];
        int n = 0;
        while (n < shorts.length) {
            // Narrowing keeps the low 8 bits, so 255 becomes -1 and 256 becomes 0; this reverses
            // toUnsignedShortArray for values 0 to 255.
            bytes[n] = (byte)shorts[n];
            ++n;
        }
        return bytes;
    }

    public static byte[] intToByteArray(int[] ints) {
        byte[] bytes = new byte[ints.length];
        int n = 0;
        while (n < ints.length) {
            // Uses the same low-8-bit narrowing as toByteArray, so 300 becomes 44.
            bytes[n] = (byte)ints[n];
            ++n;
        }
        return bytes;
    }

    public static short[][] toShortMatrix(byte[][] bytes) {
        short[][] shorts = new short[bytes.length][bytes[0].length];
        int n = 0;
        while (n < bytes.length) {
            int n2 = 0;
            while (n2 < bytes[0].length) {
                shorts[n][n2] = (short)(bytes[n][n2] & 0xFF);
                ++n2;
            }
            ++n;
        }
        return shorts;
    }

    public static byte[][][] toByteCube(short[][][] shorts) {
        // Sized from shorts[0] and shorts[0][0] like toShortCube, with the same rectangular
        // assumption.
        byte[][][] bytes = new byte[shorts.length][shorts[0].length][shorts[0][0].length];
        int n = 0;
        while (n < shorts.length) {
            int n2 = 0;
            while (n2 < shorts[0].length) {
                int n3 = 0;
                while (n3 < shorts[0][0].length) {
                    bytes[n][n2][n3] = (byte)shorts[n][n2][n3];
                    ++n3;
                }
                ++n2;
            }
            ++n;
        }
        return bytes;
    }

    public static byte[][] toByteMatrix(short[][] shorts) {
        byte[][] bytes = new byte[shorts.length][shorts[0].length];
        int n = 0;
        while (n < shorts.length) {
            int n2 = 0;
            while (n2 < shorts[0].length) {
                bytes[n][n2] = (byte)shorts[n][n2];
                ++n2;
            }
            ++n;
        }
        return bytes;
    }
}
