package R;

import eventlog.ByteArrayPool;

import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Utility class to inflate data.
 *
 */
public class ZlibInflater {
  // Fed to the inflater once when it needs input but has none left.
  private static final byte[] DUMMY_BYTES = { 0 };

  /** 
   * Decodes deflated raw data starting at offset and with length bytes 
   * into an {@link InflatedData}.
   * 
   * @param data the deflated data to be inflated, assumed to be RAW (that is,
   *        no zlib or gzip header or footer).
   * @param offset offset of incoming deflated data
   * @param length length of input deflated data
   * @throws DataFormatException if the deflated data was corrupt or in an
   *         unknown format.
   */
  public static InflatedData inflate(byte[] data, int offset, int length)
    throws DataFormatException {
    boolean inflated = false;
    // true selects raw deflate: no zlib header and no checksum.
    Inflater inflater = new Inflater(true);
    try {
      
      inflater.setInput(data,
        offset,
        length
  );
      byte[] out;
      
      // Initially, ask for an output buffer four times bigger than the received data.
      int decompressedIndex = 0;
      // Starts at four times the input size. For example 1000 input bytes start with 4000 and
      // double to 8000, then 16000, as needed.
      int resultLength = 4 * length;
      // Falls back to a fresh array when the pool returns null.
      byte[] array = ByteArrayPool.obtain(resultLength);
      if (array != null) {
        out = array;
      } else {
        out = new byte[resultLength];
      }
      decompressedIndex += inflater.inflate(out);
      
      // Look at if there is more data to be inflated.
      while (!inflater.finished()) {
        // Need to allocate more space.
        byte[] tmp = new byte[2 * out.length];
        java.lang.System.arraycopy(out,
          0,
          tmp,
          0,
          decompressedIndex
  );
        out = tmp;
        resultLength = tmp.length;
        int curBytes = inflater.inflate(out,
          decompressedIndex,
          resultLength - decompressedIndex
  );
        // No output while the inflater still has input ends the loop, and the bytes gathered so
        // far are returned.
        if (curBytes == 0) {
          if (!inflater.needsInput()) {
            break;
          } else {
            // The Inflater may need input without having any more to consume;
            // give it a dummy byte once. If it still does not finish, there
            // really is no more input.
            if (inflated) {
              break;
            }
            inflater.setInput(DUMMY_BYTES);
            inflated = true;
          }
        }
        decompressedIndex += curBytes;
      }
      // Only the first decompressedIndex bytes of out are valid. The array can be longer.
      return new InflatedData(out,
          decompressedIndex
  );
    } finally {
      // Always end the inflater to release its memory.
      inflater.end();
    }
  }
}
