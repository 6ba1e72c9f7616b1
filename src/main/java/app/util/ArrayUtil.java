package app.util;

/** Utility methods for arrays. */
public class ArrayUtil {

  /** Concatenates two String arrays; returns {@code b} itself when {@code a} is null or empty. */
  public static String[] concatArrays(String[] a, String[] b) {
    if (a == null || a.length == 0) {
      return b;
    }
    // Here b must be non-null; e.g. lengths 2 and 3 give 5 elements, b after a.
    String[] concatenated = new String[a.length + b.length];
    System.arraycopy(a, 0, concatenated, 0, a.length);
    System.arraycopy(b, 0, concatenated, a.length, b.length);
    return concatenated;
  }
}
