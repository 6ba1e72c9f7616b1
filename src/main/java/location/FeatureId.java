package location;

/**
 * A map feature id as the place links write it: two hexadecimal numbers, "0x1a:0x2b" (a cid alone
 * is the second number).
 */
public final class FeatureId {
  private final long cellId;
  private final long featureId;

  private FeatureId(long cellId, long featureId) {
    this.cellId = cellId;
    this.featureId = featureId;
  }

  /** Parses "0x1a:0x2b" or a single "0x2b"; IllegalArgumentException when it is neither. */
  public static FeatureId parse(String text) {
    String[] parts = text.split(":", -1);
    if (parts.length > 2) {
      throw new IllegalArgumentException(text);
    }
    return parts.length == 1 ? new FeatureId(0, hex(parts[0]))
        : new FeatureId(hex(parts[0]), hex(parts[1]));
  }

  private static long hex(String text) {
    if (!text.startsWith("0x") || text.length() == 2) {
      throw new IllegalArgumentException(text);
    }
    return Long.parseUnsignedLong(text.substring(2), 16);
  }

  @Override
  public String toString() {
    return "0x" + Long.toHexString(cellId) + ":0x" + Long.toHexString(featureId);
  }
}
