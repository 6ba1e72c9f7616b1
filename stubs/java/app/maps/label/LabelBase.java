// Stand-in for the renderer: the base of a label that the label layer places, draws and drops
// along a route. The plain renderer places no GL labels; this keeps what a label is made with,
// whether it is attached, and its colors.
package app.maps.label;

import camera.MapState;

import com.google.android.maps.dalrorio.vector.DrawMode;
import com.google.android.maps.dalrorio.vector.RenderPass;

import model.Road;
import model.RouteBase;
import model.Shape;
import model.ViewportFilter;

import render.DrawContext;
import render.RenderContext;

public abstract class LabelBase {
  /** The route the label is drawn along. */
  protected final RouteBase source;

  /** The road the label names, or null. */
  protected final Road road;

  protected final int baseSortKey;

  /** Whether the label fades in when first drawn. */
  protected final boolean fadeIn;

  /** Whether the label is kept, faded, over a wider range of zoom. */
  protected boolean scaled;

  /** 16.16 fixed-point gray level (0x10000 is 1.0) the label is drawn in. */
  protected int color = 0x10000;

  private boolean attached;

  protected LabelBase(RouteBase source, RenderContext context, Road road, float overrideX,
      float overrideY, int sortKey, boolean bottom, boolean fadeIn) {
    this.source = source;
    this.road = road;
    this.baseSortKey = sortKey;
    this.fadeIn = fadeIn;
  }

  public abstract float getDrawWidth();

  public abstract String getKey();

  public abstract boolean advance(MapState camera, DrawContext context);

  public abstract Shape getMesh();

  public abstract boolean update(MapState camera, DrawContext context);

  public abstract int getSortKey();

  public abstract void draw(DrawContext context, MapState camera, RenderPass pass);

  public abstract boolean isVisible(ViewportFilter filter);

  public void attach(DrawContext context) {
    attached = true;
  }

  public void detach(DrawContext context) {
    attached = false;
  }

  /** Whether the label's buffers are attached to the frame. */
  public boolean isReady() {
    return attached;
  }

  /**
   * The fixed-point level for a zoom relative to the one the label was made at (1): full from
   * half to one and a half times, fading to none at a quarter and at double.
   */
  protected int colorFor(float delta) {
    float level = delta < 1f ? (delta - 0.25f) * 4f : (2f - delta) * 2f;
    return (int) (Math.max(0f, Math.min(1f, level)) * 0x10000);
  }

  /** The text color: light over satellite imagery (hybrid), else dark. */
  protected int baseColor(Road road, DrawMode mode) {
    return mode == DrawMode.HYBRID ? 0xFFFFFFFF : 0xFF000000;
  }

  /** The background color when the road gives none: the other of the text colors. */
  protected static int defaultColor(Road road, DrawMode mode) {
    return mode == DrawMode.HYBRID ? 0xFF000000 : 0xFFFFFFFF;
  }
}
