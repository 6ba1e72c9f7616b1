package attributes;

import java.util.HashMap;
import java.util.Map;

/**
 * Named attributes of a wifi access point; two sets are equal when they hold the same attributes.
 */
public final class AttributeSet {
  private final Map<String, String> values = new HashMap<>();

  private AttributeSet() {}

  /** A new set with no attributes. */
  public static AttributeSet create() {
    return new AttributeSet();
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof AttributeSet && values.equals(((AttributeSet) other).values);
  }

  @Override
  public int hashCode() {
    return values.hashCode();
  }
}
