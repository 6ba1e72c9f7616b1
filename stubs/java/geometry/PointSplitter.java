// Stand-in for the renderer: splits a line into the pieces inside a box (clipping for GL
// buffers). The plain renderer keeps the whole line as one piece.
package geometry;

import java.util.List;

import geo.LatLngBounds;
import geo.PointList;

public class PointSplitter {
  private final LatLngBounds bounds;

  public PointSplitter(LatLngBounds bounds) {
    this.bounds = bounds;
  }

  public void split(PointList line, List out) {
    out.add(line);
  }

  public void splitWithColors(PointList line, int[] colors, List outLines, List outColors) {
    outLines.add(line);
    outColors.add(colors);
  }
}
