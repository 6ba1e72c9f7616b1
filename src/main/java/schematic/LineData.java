package schematic;

import java.util.List;

/** The stops a transit route's schematic draws, in order, and whether a ride leaves each. */
public class LineData {
  private final List<String> stops;
  private final List<Boolean> rides;

  public LineData(List<String> stops, List<Boolean> rides) {
    this.stops = stops;
    this.rides = rides;
  }

  public int getStopCount() {
    return stops.size();
  }

  public String getStop(int i) {
    return stops.get(i);
  }

  /** Whether the leg from stop i on is a ride (else a walk). */
  public boolean isRideFrom(int i) {
    return rides.get(i);
  }
}
