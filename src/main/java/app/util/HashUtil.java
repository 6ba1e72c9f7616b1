package app.util;

/** Hash codes of primitive values. */
public class HashUtil {

  /** The hash of a long: its high and low halves combined, as Long.hashCode. */
  public static int hash(long value) {
    return (int) (value ^ (value >>> 32));
  }
}
