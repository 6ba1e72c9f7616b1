/*
 * Map layer that draws the outline of each offline area. While the layer is resumed it listens to
 * OfflineAreaManager. An update with tile filters is posted to the UI queue as an OfflineLoader,
 * which builds OfflineSegment items through addSegment and swaps them in. getOverlays reads one
 * outline per item on each call, so nothing is cached. When it is shown, the layer puts the action
 * bar into done mode with navigation off, and hiding it undoes this.
 */
package app.ui.controls;

import com.google.googlenav.AppConfig;
import com.google.googlenav.FriendDataSource;
import com.google.googlenav.LayerItem;
import com.google.googlenav.Strings;
import com.google.googlenav.actionbar.ActionBarControllerSdk14;
import com.google.googlenav.actionbar.ActionBarState;
import com.google.googlenav.android.AndroidFeatures;
import com.google.googlenav.prefetch.android.PrefetchResult;
import com.google.googlenav.ui.MapContext;
import com.google.googlenav.ui.MapOverlay;
import com.google.googlenav.ui.UiController;
import com.google.googlenav.ui.LayerOwner;
import app.map.view.MapController;
import map.Projection;
import menu.MenuEntry;
import app.offline.OfflineArea;
import app.offline.OfflineAreaManager;
import app.offline.OfflineDataListener;
import app.offline.OfflineDataRequest;
import render.OfflineRenderer;
import render.Renderer;
import event.WizardEvent;

/**
 * Paint outlines of offline areas on the map.
 */
public class OfflineOverlay extends MapLayer implements OfflineDataListener {
 
  private String title;
  
  /**
   * The area's source must be a PrefetchResult and points an OfflinePointStack, or the casts fail.
   */
  void addSegment(FriendDataSource points, OfflineArea fence) {
    if (fence != null) {
      OfflineSegment segment = new OfflineSegment((PrefetchResult) fence.getSource());
      ((OfflinePointStack) points).add(segment);
    }
  }
  
  public OfflineOverlay(UiController controller, Projection projection,
      MapController mapController, LayerOwner viewState, String title) {
    super(controller, projection, mapController, viewState,
        new OfflinePointStack());
    this.title = title;
  }

  // Notification callback when the list of offline (prefetch) items has changed.
  @Override
  public void onOfflineDataUpdate(OfflineDataRequest request) {
    // Requests without tile filters leave the current outlines in place.
    if (!request.hasTileFilters()) {
      return;
    }
    // Loading is posted to the UI queue instead of running in this callback.
    controller.getUiQueue().post(new OfflineLoader(this, request), false);
  }
  
  @Override
  public MapOverlay[] getOverlays() {
    // One overlay per item, in item order; an empty stack gives an empty array.
    MapOverlay[] overlays = new MapOverlay[items.size()];
    for (int i = 0; i < items.size(); i++) {
      OfflineSegment seg = (OfflineSegment) getItems().getItem(i);
      overlays[i] = seg.getOverlay();
    }
    return overlays;
  }

  /**
   * Nothing to clear, since getOverlays builds its array from the items on every call.
   */
  @Override
  public void clearOverlays(boolean force) {
  }

  @Override
  protected Renderer createRenderer() {
    return new OfflineRenderer(this);
  }

  @Override
  protected boolean keepsScreenOn() {
    super.keepsScreenOn();
    return true;
  }

  @Override
  public boolean isBlocking() {
    return false;
  }

  @Override
  protected boolean showsTraffic() {
    return false;
  }
  
  @Override
  protected boolean showsLabels() {
    return false;
  }
  
  @Override
  public int getMinZoom(LayerItem item) {
    return 0;
  }

  @Override
  public int getMaxZoom(LayerItem item) {
    return 0;
  }

  @Override
  protected void onCreateItems() {
  }

  @Override
  protected void onDestroyItems() {
  }

  @Override
  protected void setItems(FriendDataSource items) {
    this.items = items;
    setSelectedIndex(-1);
  }

  @Override
  protected boolean onLongPress(WizardEvent event) {
    // Key code 8 or the '#' character opens the offline layer, but only when no dialog is showing
    // and the config is not restricted.
    if (event.getKeyCode() == 8 || event.getKeyChar() == '#') {
      if (!controller.isDialogShowing() && !AppConfig.getInstance().isRestricted()) {
        controller.getPopupMenu().dismiss();
        controller.openLayer("offline", false);
        controller.showLayer(this);
        return true;
      }
    }
    return false;
  }
  
  @Override
  public int getLayerType() {
    return 22;
  }
  
  @Override
  public boolean showsExitButton() {
    return true;
  }
  
  @Override
  public String getExitLabel() {
    return Strings.get(825);
  }
  
  @Override
  public MenuEntry getExitMenuEntry() {
    return mapView.getMenuBuilder().createEntry(MapContext.EXIT_ENTRY);
  }

  
  @Override
  public int getMenuResource() {
    // Large screens get a dedicated menu resource; other screens use the inherited one.
    if (AndroidFeatures.isLargeScreen()) {
      return 2131820562;
    } else {
      return super.getMenuResource();
    }
  }
  
  @Override
  public CharSequence getTitle() {
    return Strings.get(830);
  }
  
  @Override
  public boolean onResume() {
    // Registering here and removing in onPause limits updates to the time the layer is resumed.
    OfflineAreaManager.awaitInstance().addListener(this);
    return true;
  }
  
  @Override
  public void onShown() {
    super.onShown();
    if (AppConfig.getInstance().hasActionBar()) {
      // Navigation is disabled while the done action is shown; onHidden reverses these steps in
      // the opposite order.
      ActionBarState.getInstance().setNavigationEnabled(false);
      ActionBarState.getInstance().showAction(2130838051,
                           Strings.get(841), null, true);
      ActionBarState.getInstance().setMode(ActionBarControllerSdk14.MODE_DONE);
    }
  }
 
  @Override
  public void onHidden() {
    super.onHidden();
    if (AppConfig.getInstance().hasActionBar()) {
      ActionBarState.getInstance().clearActions();
      ActionBarState.getInstance().setMode(ActionBarControllerSdk14.MODE_NORMAL);
      ActionBarState.getInstance().setNavigationEnabled(true);
    }
  }
  
  @Override
  public void onPause() {
    OfflineAreaManager.awaitInstance().removeListener(this);
  }

  /** Shows an offline area (its name aside): the map moves to its center at the zoom. */
  public void show(geo.LatLng center, mapframework.ZoomLevel zoom, String name) {
    mapView.animateTo(center, zoom);
  }

  /** Takes this layer off the map. */
  public void hide() {
    controller.getLayerManager().removeLayer(this);
  }
}
