package R;

/**
 * Utility class to encapsulate a byte array and a length.
 *
 */
public class InflatedData {
  /**
   * Stored and returned by reference, not copied.
   */
  private final byte[] data;
  private final int length;
  
  /**
   * Creates a new {@link InflatedData} with the specified array of bytes and length.
   * 
   * @param data the byte array
   * @param length sometimes this is the size of data; sometimes this is a subset of data's length
   *        and only the first "length" bytes of data are used.
   */
  public InflatedData(byte[] data, int length) {
    this.data = data;
    this.length = length;
  }
  
  /**
   * The returned array may be longer than getLength(). Read only up to that length.
   */
  public byte[] getData() {
    return data;
  }

  public int getLength() {
    return length;
  }
  
}
