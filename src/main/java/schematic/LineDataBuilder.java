package schematic;

import route.TransitRoute;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a transit route's schematic data: its start, then one stop per step that is not a walk
 * (the walks show in the start's walking directions).
 */
public class LineDataBuilder {
  private final TransitRoute route;

  public LineDataBuilder(TransitRoute route) {
    this.route = route;
  }

  public LineData build() {
    List<String> stops = new ArrayList<String>();
    List<Boolean> rides = new ArrayList<Boolean>();
    for (int i = 0; i < route.getStepCount(); i++) {
      if (i == 0 || route.getStep(i).getType() != 2) {
        stops.add(route.getStep(i).getText());
        rides.add(route.getStep(i).getType() == 7);
      }
    }
    return new LineData(stops, rides);
  }
}
