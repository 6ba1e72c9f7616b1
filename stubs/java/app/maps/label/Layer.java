// Stand-in for the renderer: a GL layer of one tile (roads, lines, labels) as the label code draws
// it; NullLayer is the empty one. The plain renderer draws no GL layers.
package app.maps.label;

import com.google.android.maps.dalrorio.vector.DrawMode;
import com.google.android.maps.dalrorio.vector.Pickable;
import com.google.android.maps.dalrorio.vector.RenderPass;
import com.google.googlenav.common.TouchEvent;

import java.util.Collection;

import camera.MapState;
import labels.Selection;
import mapdata.DownloadJob;
import model.ModelType;
import render.DrawContext;

public interface Layer {
  void prepare(DrawContext dc);

  void release(DrawContext dc);

  boolean isEmpty();

  DownloadJob getBounds();

  void draw(DrawContext dc, MapState state, RenderPass pass);

  void reset();

  void update(long deltaTime);

  void layout(MapState state, DrawContext dc);

  void drawOverlay(DrawContext dc, MapState state, RenderPass pass);

  void collect(MapState state, int kind, Collection results);

  void setVisible(boolean visible);

  int getZOrder();

  int getHitCount();

  boolean hitTest(Pickable pickable);

  void setSelection(Selection selection);

  int getLabelCount();

  boolean onTouchDown(TouchEvent event);

  boolean onTouchUp(TouchEvent event);

  ModelType getOwner();

  int getLayerIndex();

  SegmentType getType();

  void setType(SegmentType type);

  boolean isAnimating();

  void collect(MapState state, Collection results);

  int getPriority(MapState state, DrawMode mode);
}
