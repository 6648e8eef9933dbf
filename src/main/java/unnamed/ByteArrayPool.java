/*
 * Adapts plain byte arrays to the typed array interface, allocating fresh arrays and measuring
 * each by its length.
 */
package unnamed;

public final class ByteArrayPool implements TypedArrayAdapter<byte[]> {

  @Override
  public int getCount() {
    return 1;
  }

  @Override
  public byte[] newArray(int length) {
    return new byte[length];
  }

  @Override
  public int getArrayLength(byte[] array) {
    return array.length;
  }

  @Override
  public String getTag() {
    return "ByteArrayPool";
  }
}
