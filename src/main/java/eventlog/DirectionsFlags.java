package eventlog;

/**
 * The travel-mode letters of a map link's dirflg parameter: d driving, r transit (rail),
 * w walking, b bicycling.
 */
public class DirectionsFlags {
  private final String flags;

  public DirectionsFlags(String flags) {
    this.flags = flags == null ? "" : flags;
  }

  public boolean isDriving() {
    return flags.indexOf('d') >= 0;
  }

  public boolean isTransit() {
    return flags.indexOf('r') >= 0;
  }

  public boolean isWalking() {
    return flags.indexOf('w') >= 0;
  }

  public boolean isBicycling() {
    return flags.indexOf('b') >= 0;
  }
}
