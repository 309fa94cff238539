/*
 * Pool adapter for byte arrays: size is the array length in bytes, new arrays have the requested
 * length, and the bucket multiplier is 1.
 */
package unnamed;

public final class ByteArrayPoolPolicy implements ArrayPoolAdapter<byte[]> {

  @Override
  public int getBucketMultiplier() {
    return 1;
  }

  @Override
  public String getTag() {
    return "ByteArrayPool";
  }

  @Override
  public int sizeOf(Object buffer) {
    return ((byte[]) buffer).length;
  }

  @Override
  public Object newArray(int size) {
    return new byte[size];
  }
}
