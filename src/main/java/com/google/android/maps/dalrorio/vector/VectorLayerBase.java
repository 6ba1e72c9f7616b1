/*
 * Base for overlay layers: keeps a z order and expanded flag, and reports item changes to an
 * optional listener. Subclasses lay out their visible items for the current viewport and zoom.
 */
package com.google.android.maps.dalrorio.vector;

import java.util.List;

public abstract class VectorLayerBase extends ShowPlaceholderRunnable {

  protected final OverlayContext context;

  protected boolean expanded;
  protected int zOrder;

  private LayerItemListener listener;

  public VectorLayerBase(OverlayContext context) {
    this.context = context;
  }

  public void setListener(LayerItemListener listener) {
    this.listener = listener;
  }

  @Override
  public boolean suppressesPlaceholder() {
    return true;
  }

  /**
   * The refresh is requested even when no listener is set; the listener, if any, is told
   * afterwards.
   */
  protected void notifyListener(VectorOverlayItem item) {
    requestRefresh();
    if (listener != null) {
      listener.onItemChanged(this, item);
    }
  }

  public void setZOrder (int newZOrder) {
    this.zOrder = newZOrder;
  }

  /**
   * Example: zOrder 4 gives 4 when expanded and 5 otherwise, tying with an expanded layer set to
   * 5.
   */
  public int getEffectiveZOrder () {
    // Layers that are not expanded are raised by one.
    return zOrder + (isExpanded() ? 0 : 1);
  }

  public boolean isExpanded () {
    return expanded;
  }

  public abstract void layoutItems(List visibleItems, float vpWidth,
      float vpHeight, geo.GeoPoint overlayCenter, camera.Viewport camera, int zoom);
}
