// Stand-in for the map renderer: collects frame counts of map views when they pause.
package stats;

public final class Tracker {
  private static final Tracker INSTANCE = new Tracker();

  private long frames;

  private Tracker() {
  }

  public static Tracker getInstance() {
    return INSTANCE;
  }

  public synchronized void record(int frameCount) {
    frames += frameCount;
  }
}
