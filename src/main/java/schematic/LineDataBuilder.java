package schematic;

import route.TransitRoute;

/** Builds a transit route's schematic data: one stop per step. */
public class LineDataBuilder {
  private final TransitRoute route;

  public LineDataBuilder(TransitRoute route) {
    this.route = route;
  }

  public LineData build() {
    return new LineData(route.getStepTexts());
  }
}
