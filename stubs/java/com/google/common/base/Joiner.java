// Stand-in for the outside utility library's Joiner: joins values' strings with a separator.
package com.google.common.base;

public final class Joiner {
  private final String separator;

  private Joiner(String separator) {
    this.separator = separator;
  }

  public static Joiner on(char separator) {
    return new Joiner(String.valueOf(separator));
  }

  public static Joiner on(String separator) {
    return new Joiner(separator);
  }

  public String join(Iterable<?> parts) {
    StringBuilder sb = new StringBuilder();
    boolean first = true;
    for (Object part : parts) {
      if (!first) {
        sb.append(separator);
      }
      // A null part appends "null" here, unlike the library's Joiner, which throws
      // NullPointerException.
      sb.append(part);
      first = false;
    }
    return sb.toString();
  }
}
