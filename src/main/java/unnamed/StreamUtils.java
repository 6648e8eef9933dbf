/*
 * Stream helpers that copy or read bytes in a loop until end of stream or the requested count;
 * none of them closes the streams it is given.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtils {

    private static int bufferSize;

    static {
        bufferSize = 4096;
    }

    public static byte[] readBytes(InputStream inAPK) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StreamUtils.copy(inAPK, out);
        return out.toByteArray();
    }

    public static void copy(InputStream inAPK, OutputStream outNewAPK) throws IOException {
        int size = bufferSize;
        byte[] data = new byte[size];
        while (true) {
            // Each pass reads up to 4096 bytes and writes only the count actually read; a negative
            // count marks end of stream.
            int readCount = inAPK.read(data, 0, size);
            if (readCount < 0) {
                return;
            }
            outNewAPK.write(data, 0, readCount);
        }
    }

    public static int readFully(InputStream in, byte[] buffer, int offset, int length) throws IOException {
        int left = length;
        while (left > 0) {
            // Writes after the bytes already read: offset 10, length 100 and 40 read so far give
            // position 50 with 60 left; a short result means the stream ended early.
            int read = in.read(buffer, (offset + length) - left, left);
            if (read < 0) {
                break;
            }
            left -= read;
        }
        return length - left;
    }

    public static int readFullyToBuffer(InputStream in, byte[] buffer) throws IOException {
        return readFully(in, buffer, 0, buffer.length);
    }
}
