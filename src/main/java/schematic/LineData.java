package schematic;

import java.util.List;

/** The stops a transit route's schematic draws, in order. */
public class LineData {
  private final List<String> stops;

  public LineData(List<String> stops) {
    this.stops = stops;
  }

  public int getStopCount() {
    return stops.size();
  }

  public String getStop(int i) {
    return stops.get(i);
  }
}
