// Stand-in for the renderer: splits a road's outline into the lines its labels follow (one
// PointList per run of triangles). The plain renderer places no GL labels, so it gives none.
package graphics;

import java.util.ArrayList;
import java.util.List;

import data.RoadPath;

public final class LabelSplitter {
  private LabelSplitter() {
  }

  public static List split(RoadPath path, byte[] flags) {
    return new ArrayList();
  }
}
