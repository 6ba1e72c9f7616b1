// Stand-in for the renderer: the base of a tile's GL layers (roads, lines) with the label strings
// they paint; the plain renderer draws no GL layers.
package app.maps.label;

import com.google.android.maps.dalrorio.vector.RenderPass;

import java.util.Set;

import camera.MapState;
import render.DrawContext;

public abstract class FixContext {
  protected final Set paintKeys;

  protected FixContext(Set paintKeys) {
    this.paintKeys = paintKeys;
  }

  public abstract void prepare(DrawContext dc);

  public abstract void release(DrawContext dc);

  public abstract void draw(DrawContext dc, MapState state, RenderPass pass);

  public abstract int getVertexCount();

  public abstract int getIndexCount();
}
