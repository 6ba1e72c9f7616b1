package com.google.android.maps;

import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import com.google.android.apps.maps.R;
import com.google.googlenav.android.BaseMapsActivity;
import com.google.googlenav.android.MapContext;

/** The app's main activity: the map. It starts the app through its MapContext. */
public class MapsActivity extends BaseMapsActivity {
  private MapContext mapContext;

  /** The main activity behind a context, or null. */
  public static MapsActivity getMapsActivity(Context context) {
    while (context instanceof ContextWrapper) {
      if (context instanceof MapsActivity) {
        return (MapsActivity) context;
      }
      context = ((ContextWrapper) context).getBaseContext();
    }
    return null;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    com.google.googlenav.ui.MapContext.setContext(this);
    setContentView(R.layout.maps_activity);
    mapContext = new MapContext(this);
    attachMap();
    mapContext.start();
  }

  private com.google.googlenav.ui.android.AndroidVectorView mapView;
  private boolean screenDrawn;

  /** Attaches the map view of the layout to the map, with the buttons over it. */
  private void attachMap() {
    mapView = (com.google.googlenav.ui.android.AndroidVectorView) findViewById(R.id.vector_map_view);
    mapView.attach(mapContext,
        (com.google.googlenav.ui.android.ButtonContainer) findViewById(R.id.button_container));
    // The map controller projects over the view's size.
    mapView.addSizeListener((width, height) -> mapContext.getMapController().setViewSize(width, height));
  }

  /** The map view. */
  public com.google.googlenav.ui.android.AndroidVectorView getView() {
    return mapView;
  }

  /** The map screen has been drawn: the first time, the start is reported complete. */
  public void screenDrawn() {
    if (!screenDrawn) {
      screenDrawn = true;
      reportFullyDrawn();
    }
  }

  /** The app's state on this screen: its start orchestrator, which holds the UI controller. */
  public MapContext getState() {
    return mapContext;
  }

  @Override
  protected void onResume() {
    super.onResume();
    mapView.release();
    app.location.LocationProvider locationProvider = app.location.LocationProvider.getInstance();
    if (locationProvider != null) {
      locationProvider.onResume();
    }
  }

  @Override
  protected void onPause() {
    mapView.refresh();
    mapView.onPause();
    app.location.LocationProvider locationProvider = app.location.LocationProvider.getInstance();
    if (locationProvider != null) {
      locationProvider.onPause();
    }
    super.onPause();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    mapContext.getUiController().getActivityHost()
        .onActivityResult(requestCode, resultCode, data);
    com.google.googlenav.android.AndroidLauncher.getInstance()
        .onActivityResult(requestCode, resultCode, data);
  }

  public boolean hasDataConnection() {
    ConnectivityManager connectivity =
        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo network = connectivity == null ? null : connectivity.getActiveNetworkInfo();
    return network != null && network.isConnected();
  }
}
