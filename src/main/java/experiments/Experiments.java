package experiments;

/** Experiment flags of the map, each with a fixed state for this build. */
public enum Experiments {
  /** Hit-tests the map's own features (roads, places) under a touch: on. */
  FLAG_VECTOR_HIT_TESTING(true);

  private final boolean enabled;

  Experiments(boolean enabled) {
    this.enabled = enabled;
  }

  public boolean isEnabled() {
    return enabled;
  }
}
