package dalrorio;

/**
 * State that the GPS fix-up filter applies to every fix until it is replaced or reset: the time
 * the fixes are stamped with.
 */
public class PendingState {
  private final long time;

  public PendingState(long time) {
    this.time = time;
  }

  public long getTime() {
    return time;
  }
}
