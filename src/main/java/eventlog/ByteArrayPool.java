package eventlog;

/** Hands out byte buffers for decoding. */
public final class ByteArrayPool {
  private ByteArrayPool() {}

  /** A buffer of the given size. */
  public static byte[] obtain(int size) {
    return new byte[size];
  }
}
