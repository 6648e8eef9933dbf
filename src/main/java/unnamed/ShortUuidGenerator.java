/*
 * Builds short random identifiers. A random UUID is written into a 17-byte buffer, and its first
 * byte is copied to the spare last slot and then adjusted. The buffer is then URL-safe Base64
 * encoded and cut to 22 characters.
 */
package unnamed;

import android.util.Base64;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.UUID;

public class ShortUuidGenerator {
  private static final byte VERSION_BITS = Byte.parseByte("", 2);
  private static final byte VERSION_MASK = Byte.parseByte("", 2);

  /**
   * Seventeen bytes encode to 23 unpadded characters; keeping 22 keeps 132 bits, which is all of
   * bytes 0 to 15 plus the upper four bits of byte 16.
   */
  private static String encodeBase64Url(final byte[] value) {
    final byte[] encodedBytes = Base64.encode(value, Base64.NO_PADDING | Base64.NO_WRAP
        | Base64.URL_SAFE);
    final Charset charset = Charset.defaultCharset();
    return new String(encodedBytes, charset).substring(0, 22);
  }

  /**
   * ByteBuffer writes big-endian from index 0, so only bytes 0 to 15 are filled and the last byte
   * is left for nextId.
   */
  private static byte[] packUuid(final UUID uuid, final byte[] buffer) {
    final ByteBuffer bufferUuid = ByteBuffer.wrap(buffer);
    bufferUuid.putLong(uuid.getMostSignificantBits());
    bufferUuid.putLong(uuid.getLeastSignificantBits());
    return bufferUuid.array();
  }

  @NonNull
  public String nextId() {
    final UUID uuid = UUID.randomUUID();
    final byte[] buffer = new byte[17];
    packUuid(uuid, buffer);
    // Keep the original first byte at the end before masking it.
    buffer[16] = buffer[0];
    buffer[0] &= VERSION_MASK;
    buffer[0] |= VERSION_BITS;
    return encodeBase64Url(buffer);
  }
}
