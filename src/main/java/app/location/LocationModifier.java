package app.location;

/**
 * Interface for adjusting a location.
 */
public interface LocationModifier {
  /**
   * Returns a {@code GmmLocation} with optional changes to the attributes of the
   * {@code GmmLocation} being modified.
   */
  GmmLocation modify(GmmLocation location);
}
