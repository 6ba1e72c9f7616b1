/*
 * Activity that hosts a VectorMapView, sets up the app in onCreate and keeps the camera position
 * across recreation. It forwards pause, resume and destroy to registered LifecycleListeners,
 * iterating under a lock on the activity, and to the map view when one is set. onPause notifies
 * listeners before the map view, while onResume resumes the map view before the listeners.
 */
package com.google.android.maps.dalrorio.vector;

import com.google.android.apps.maps.R;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VectorMapActivity extends Activity {
  private final List lifecycleListeners = new ArrayList();
  private VectorMapView mapView;
  private VectorMapSavedState savedState;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AppInitializer.setup(this, getResources(), AppInitializer.settings, "DalroRio",
        R.string.app_name, null);
    // Holds whatever VectorMapSavedState builds from the bundle.
    savedState = VectorMapSavedState.fromBundle(savedInstanceState);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // No map state is written to outState while mapView is null.
    if (mapView != null) {
      MapController c = mapView.getCamera();
      VectorMapSavedState currentState = new VectorMapSavedState(c.getCameraPosition());
      // Only the camera position from the map's MapController is saved.
      currentState.writeToBundle(outState);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Listeners are iterated under the activity's lock so that changes made under the same lock
    // cannot happen during the loop.
    synchronized (this) {
      for (Iterator i = lifecycleListeners.iterator(); i.hasNext();) {
        ((LifecycleListener) i.next()).onDestroy();
      }
      // After onDestroy has been delivered, the list is emptied, so later lifecycle calls reach no
      // listener.
      lifecycleListeners.clear();
    }
    
    if (mapView != null) {
      mapView.onDestroy();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    synchronized (this) {
      for (Iterator i = lifecycleListeners.iterator(); i.hasNext();) {
        ((LifecycleListener) i.next()).onPause();
      }
    }
    
    if (mapView != null) {
      mapView.onPause();
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    if (mapView != null) {
      mapView.onResume();
    }

    synchronized (this) {
      for (Iterator i = lifecycleListeners.iterator(); i.hasNext();) {
        ((LifecycleListener) i.next()).onResume();
      }
    }
  }

  @Override
  public void onLowMemory() {
    // Low-memory signals go only to the map view, which decides whether they are repeated.
    if (mapView != null) {
      mapView.handleLowMemory();
    }
  }
}
