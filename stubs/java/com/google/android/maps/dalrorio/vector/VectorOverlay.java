// Stand-in for the map renderer: the overlay that hit-tests the map's own features (roads, places)
// under a touch. The hit tester sends touches to it while it is on the map; with no tile
// features loaded it finds none, so every touch goes on to the other overlays and the map.
package com.google.android.maps.dalrorio.vector;

public class VectorOverlay extends ShowPlaceholderRunnable {
  /**
   * The GL renderer's calls to overlays that load features (sign overlays): per frame, draw,
   * attach and detach. The plain renderer never calls them.
   */
  public boolean update(camera.ViewState view, graphics.RenderFrame frame) {
    return false;
  }

  public void draw(graphics.RenderFrame frame, camera.ViewState view, RenderState state) {
  }

  public ScaleMapper getType() {
    return null;
  }

  public void onAttach(graphics.RenderFrame frame, RenderContext context) {
  }

  public void onDetach(graphics.RenderFrame frame) {
  }

  public void setEnabled(boolean enabled) {
  }

  public void release() {
  }
}
