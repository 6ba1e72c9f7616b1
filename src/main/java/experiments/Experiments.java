package experiments;

/**
 * Experiment flags of the map. Each flag has a fixed state for this build; the system property
 * "experiments.NAME" (true or false) overrides it, so a start runner can switch one.
 */
public enum Experiments {
  /** Hit-tests the map's own features (roads, places) under a touch: on. */
  FLAG_VECTOR_HIT_TESTING(true);

  private final boolean enabledByDefault;

  Experiments(boolean enabledByDefault) {
    this.enabledByDefault = enabledByDefault;
  }

  public boolean isEnabled() {
    String value = System.getProperty("experiments." + name());
    return value == null ? enabledByDefault : Boolean.parseBoolean(value);
  }
}
