// Stand-in for the map renderer: a tile overlay, the tiles of one model type drawn over the base
// map (the factory names are the ones the callers use). With no tile data fetched yet, a vector
// overlay draws its tiles as outlines, a raster overlay fills them lightly, and a traffic
// overlay outlines them in the traffic color while it is switched on.
package com.google.android.maps.dalrorio.vector;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;

import camera.Viewport;
import model.ModelType;

public class aZ_2 extends ShowPlaceholderRunnable {
  static final int VECTOR = 0;
  static final int RASTER = 1;
  static final int TRAFFIC = 2;

  private final ModelType type;
  private final int kind;
  private volatile boolean shown;

  aZ_2(ModelType type, int kind) {
    this.type = type;
    this.kind = kind;
    this.shown = kind != TRAFFIC;
  }

  /** The traffic overlay over the model type's map; hidden until switched on with b(true). */
  public static aZ_2 a(ModelType type, Resources resources) {
    return new aZ_2(type, TRAFFIC);
  }

  /** A vector tile overlay of the model type. */
  public static aZ_2 b(ModelType type, Resources resources) {
    return new aZ_2(type, VECTOR);
  }

  /** A raster (image) tile overlay of the model type. */
  public static aZ_2 c(ModelType type, Resources resources) {
    return new aZ_2(type, RASTER);
  }

  /** Shows or hides the overlay. */
  public void b(boolean show) {
    shown = show;
    requestRefresh();
  }

  @Override
  public void draw(Canvas canvas, Viewport viewport) {
    MapRenderer r = renderer();
    if (!shown || r == null) {
      return;
    }
    int color = MapRenderer.modelColor(kind == TRAFFIC ? ModelType.TRAFFIC : type);
    if (kind == RASTER) {
      color = Color.argb(0x40, Color.red(color), Color.green(color), Color.blue(color));
    }
    r.drawTiles(canvas, viewport, color, kind == TRAFFIC ? 4 : 0, kind == RASTER);
  }
}
