/*
 * Builds a LayerManager by passing every argument straight to its constructor, unchanged and in
 * the same order, with no checks or defaults. The method is not static, so callers need a factory
 * instance to create managers.
 */
package app.ui.controls;

import app.location.LocationProvider;
import app.map.LayerProvider;
import app.map.view.MapController;
import map.Projection;
import com.google.googlenav.android.AndroidSuggestListener;
import com.google.googlenav.FriendLocationCache;
import com.google.googlenav.friend.FriendPresence;
import com.google.googlenav.friend.LocationUpdateDispatcher;
import com.google.googlenav.layer.LayerRegistry;
import com.google.googlenav.offers.OfferDetailsDialogFactory;
import com.google.googlenav.ui.UiController;
import com.google.googlenav.ui.LayerOwner;
import com.google.googlenav.ui.wizard.ActivityHost;

/**
 * Factory for creating LayerManager instances.
 */
public class LayerManagerFactory {

  /**
   * Creates a new instance of LayerManager.
   */
  public LayerManager createLayerManager(UiController controller, Projection mapDataSource,
      MapController mapController, LayerOwner viewFactory, LocationProvider locationProvider,
      LocationUpdateDispatcher dispatcher, FriendLocationCache cache,
      FriendPresence friendPresence, AndroidSuggestListener listener, ActivityHost wizard,
      LayerProvider provider, LayerRegistry registry, OfferDetailsDialogFactory dialogFactory) {
    // Each argument maps by position onto the LayerManager constructor, so the two parameter lists
    // must stay in step.
    return new LayerManager(controller, mapDataSource, mapController,
        viewFactory, locationProvider, dispatcher, cache, friendPresence, listener, wizard,
        provider, registry, dialogFactory);
  }
}
