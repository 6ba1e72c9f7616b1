// Stand-in for the map renderer: a bitmap marker on a marker overlay layer (what the layer draws
// at a point, offset by the anchor), with the title and description its bubble shows.
package marker;

import android.graphics.Bitmap;

import bubbles.BubbleInfo;
import geo.GeoPoint;

public class MapMarker extends BubbleInfo {
  private final Bitmap bitmap;
  private final int anchorX;
  private final int anchorY;

  public MapMarker(GeoPoint point, Bitmap bitmap, Object style, int anchorX, int anchorY,
      String title, String description, boolean selectable) {
    super(point, title, description, 0, 0, null, style, selectable);
    this.bitmap = bitmap;
    this.anchorX = anchorX;
    this.anchorY = anchorY;
  }

  public Bitmap getBitmap() {
    return bitmap;
  }

  public int getAnchorX() {
    return anchorX;
  }

  public int getAnchorY() {
    return anchorY;
  }
}
