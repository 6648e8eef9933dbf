/*
 * Extends Digest with a method that reads bytes into a caller's buffer.
 */
package unnamed;

public interface ByteReader extends Digest {
   int read(byte[] out, int offset, int length);
}
