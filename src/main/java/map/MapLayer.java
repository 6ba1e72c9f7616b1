package map;

import android.graphics.Point;

/** A layer drawn in the map's own framework: placed at an offset, scaling metres to pixels. */
public interface MapLayer {
  void setOffset(Point offset);

  int scale(int offset);
}
