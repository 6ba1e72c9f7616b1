/*
 * Draws a map layer in two passes. First, each overlay is drawn as stroked segments between
 * consecutive points. Second, each item is drawn as a filled dot of radius 6. One Paint and two
 * scratch Points are reused across every call. Nothing is drawn while the layer has no projection.
 * Subclasses change a pass by overriding drawOverlay or drawItem.
 */
package render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import app.ui.controls.MapLayer;
import com.google.googlenav.FriendDataSource;
import com.google.googlenav.LayerItem;
import com.google.googlenav.ui.MapOverlay;
import geo.LatLng;

/**
 * Draws a map layer onto the map's canvas: each of its overlays as a line through its points,
 * then each item as a dot at its position.
 */
public class Renderer {
  protected final MapLayer layer;
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Point a = new Point();
  private final Point b = new Point();

  public Renderer(MapLayer layer) {
    this.layer = layer;
  }

  public MapLayer getLayer() {
    return layer;
  }

  public void draw(Canvas canvas) {
    if (layer.getProjection() == null) {
      return;
    }
    MapOverlay[] overlays = layer.getOverlays();
    if (overlays != null) {
      // The style is set once per pass, because the per-element methods change only color and
      // stroke width.
      paint.setStyle(Paint.Style.STROKE);
      for (MapOverlay overlay : overlays) {
        drawOverlay(canvas, overlay);
      }
    }
    FriendDataSource items = layer.getItems();
    if (items != null) {
      paint.setStyle(Paint.Style.FILL);
      for (int i = 0; i < items.size(); i++) {
        drawItem(canvas, items.getItem(i));
      }
    }
  }

  protected void drawOverlay(Canvas canvas, MapOverlay overlay) {
    LatLng[] points = overlay.getPoints();
    paint.setColor(overlay.getColor());
    paint.setStrokeWidth(overlay.getWidth());
    // Starting at 1 joins point i-1 to point i. An overlay with fewer than two points draws
    // nothing.
    for (int i = 1; i < points.length; i++) {
      layer.getProjection().toScreen(points[i - 1], a);
      layer.getProjection().toScreen(points[i], b);
      canvas.drawLine(a.x, a.y, b.x, b.y, paint);
    }
  }

  protected void drawItem(Canvas canvas, LayerItem item) {
    // Items without a location are skipped, because toScreen needs a point.
    if (item == null || item.getLocation() == null) {
      return;
    }
    layer.getProjection().toScreen(item.getLocation(), a);
    paint.setColor(item.isHighlighted() ? 0xFFFF8800 : 0xFF2A4568);
    canvas.drawCircle(a.x, a.y, 6, paint);
  }
}
