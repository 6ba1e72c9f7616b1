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
    mapContext.start();
  }

  public boolean hasDataConnection() {
    ConnectivityManager connectivity =
        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo network = connectivity == null ? null : connectivity.getActiveNetworkInfo();
    return network != null && network.isConnected();
  }
}
