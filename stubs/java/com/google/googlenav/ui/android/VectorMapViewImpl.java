// Stand-in for the map renderer: the main map's vector map view. It draws the app's layers in
// onDraw over the renderer's plain frame (the view's background, see CountLabel), takes the
// camera controller from the prefetch map view, and adds the info bubble, the map's feature
// source, the floor outline provider and the my-location marker.
package com.google.googlenav.ui.android;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;

import app.map.view.PrefetchMapView;
import bubbles.BubbleInfo;
import camera.Viewport;
import com.google.android.maps.dalrorio.vector.ElevationProvider;
import com.google.android.maps.dalrorio.vector.FriendSourceType;
import com.google.android.maps.dalrorio.vector.MapController;
import com.google.android.maps.dalrorio.vector.VectorMapListener;
import com.google.android.maps.dalrorio.vector.VectorMapView;
import com.google.android.maps.dalrorio.vector.VectorTouchHandler;
import mapcore.MapListener;

public class VectorMapViewImpl extends VectorMapView implements VectorMapListener, MapListener {
  private final FriendSourceType featureSource = new FriendSourceType();
  private final ElevationProvider elevationProvider = new ElevationProvider();

  public VectorMapViewImpl(AndroidVectorView owner, Context context, Resources resources,
      PrefetchMapView prefetchMapView) {
    super(context, resources);
    // SurfaceView skips onDraw by default; the app's layers draw there.
    setWillNotDraw(false);
    prefetchMapView.setMapView(this);
    addOverlay(new mapoverlays.MyLocationMarker(context));
  }

  /** The app's layers over the map (the renderer's frame is the view's background). */
  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    drawLayers(canvas);
  }

  private app.ui.controls.LayerManager layers;

  /** The app's layers (search results, measured points, routes) over the map, each by its renderer. */
  private void drawLayers(Canvas canvas) {
    com.google.android.maps.MapsActivity activity =
        com.google.android.maps.MapsActivity.getMapsActivity(getContext());
    if (activity == null || activity.getState() == null) {
      return;
    }
    if (layers == null) {
      layers = activity.getState().getLayerManager();
      layers.addListener(new app.ui.controls.LayerListener() {
        @Override
        public void onLayerShown(app.ui.controls.MapLayer layer) {
          postInvalidate();
        }

        @Override
        public void onLayerHidden(app.ui.controls.MapLayer layer) {
          postInvalidate();
        }

        @Override
        public void onLayerUpdated(app.ui.controls.MapLayer layer) {
          postInvalidate();
        }
      });
    }
    for (Object layer : layers.getLayers()) {
      ((app.ui.controls.MapLayer) layer).getRenderer().draw(canvas);
    }
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    MapController camera = getCamera();
    if (camera != null) {
      camera.setViewport(w, h, getDensity());
    }
    requestRender();
  }

  @Override
  public void setController(MapController controller) {
    super.setController(controller);
    if (getWidth() > 0) {
      controller.setViewport(getWidth(), getHeight(), getDensity());
    }
  }

  /** Shows the info bubble; the handler gets its touches. stopLoading hides it. */
  public void showBubble(BubbleInfo bubble, VectorTouchHandler handler) {
    startLoading(bubble, handler);
  }

  @Override
  public FriendSourceType getFeatureSource() {
    return featureSource;
  }

  public ElevationProvider getElevationProvider() {
    return elevationProvider;
  }
}
