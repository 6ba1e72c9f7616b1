package com.google.googlenav.android;

import com.google.googlenav.ui.UiController;

import event.WizardResult;
import mapevents.MapTapEvent;
import renderer.VectorRenderer;

/**
 * The map engine behind the map views: the renderer the vector map draws through, and the way the
 * map's pointer events and taps reach the app (its UI controller, which offers them to what is
 * shown on the map).
 */
public class MapEngine {
  private final VectorRenderer renderer = new VectorRenderer();
  private final UiController app;

  MapEngine(UiController app) {
    this.app = app;
    app.getMapState().setRenderer(renderer);
  }

  private final com.google.googlenav.HistoryService historyService =
      new com.google.googlenav.HistoryService();

  /** Which travel modes directions offer where. */
  public com.google.googlenav.HistoryService getHistoryService() {
    return historyService;
  }

  public VectorRenderer getRenderer() {
    return renderer;
  }

  private mapevents.MapEventListener tapListener;
  private drawing.BufferedCanvas buffer;

  /** The legacy map view told of taps on routes, the map and overlays. */
  public void setTapListener(mapevents.MapEventListener listener) {
    tapListener = listener;
  }

  /** The canvas the legacy map view draws this frame into. */
  public void setBuffer(drawing.BufferedCanvas buffer) {
    this.buffer = buffer;
  }

  /** The engine's settings. */
  public com.google.googlenav.AppConfig getPreferences() {
    return com.google.googlenav.AppConfig.getInstance();
  }

  /** A pointer event on the map that the map view itself did not take. */
  public boolean dispatch(WizardResult event) {
    return app.dispatchMapEvent(event);
  }

  /** A tap on the map; true when the app has something at that place and took it. */
  public boolean handleMapTap(MapTapEvent event) {
    return app.handleMapTap(event);
  }
}
