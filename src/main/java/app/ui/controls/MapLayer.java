package app.ui.controls;

import app.map.view.MapController;
import com.google.googlenav.AppConfig;
import com.google.googlenav.FriendDataSource;
import com.google.googlenav.LayerItem;
import com.google.googlenav.ui.LayerOwner;
import com.google.googlenav.ui.MapOverlay;
import com.google.googlenav.ui.ParentScreen;
import com.google.googlenav.ui.UiController;
import event.WizardEvent;
import event.WizardResult;
import map.Projection;
import render.Renderer;

/**
 * A layer of the map: a set of items (places, points, areas) drawn over the map with their
 * overlays, with its own menu, title and actions. The LayerManager keeps the layers in a stack and
 * passes them the map's taps and key events; the topmost one is the current layer.
 */
public abstract class MapLayer implements ParentScreen {
  protected final UiController controller;
  protected final Projection projection;
  protected final MapController mapView;
  protected final LayerOwner owner;
  protected FriendDataSource items;

  private Renderer renderer;
  private boolean visible = true;
  private boolean dirty;
  private boolean started;
  private int mode;
  private int scroll;
  private int selectedIndex = -1;
  private int[] savedState;

  public MapLayer(UiController controller, Projection projection, MapController mapController,
      LayerOwner owner, FriendDataSource items) {
    this.controller = controller;
    this.projection = projection;
    this.mapView = mapController;
    this.owner = owner;
    setItems(items);
  }

  /** The layer's type number; LayerFactory picks its bubble by it. */
  public abstract int getLayerType();

  /** The layer's type number, as some callers name it. */
  public int getType() {
    return getLayerType();
  }

  public UiController getController() {
    return controller;
  }

  public Projection getProjection() {
    return projection;
  }

  public FriendDataSource getItems() {
    return items;
  }

  public FriendDataSource getDataSource() {
    return getItems();
  }

  /** The model the layer shows (its items), as the bubble builders name it. */
  public FriendDataSource getModel() {
    return getItems();
  }

  /** The layer's items that are map items (places, friends), in order. */
  public java.util.List getPlaces() {
    java.util.List places = new java.util.ArrayList();
    for (int i = 0; getItems() != null && i < getItems().size(); i++) {
      if (getItems().getItem(i) instanceof com.google.googlenav.MapItem) {
        places.add(getItems().getItem(i));
      }
    }
    return places;
  }

  protected void setItems(FriendDataSource items) {
    this.items = items;
  }

  /** Replaces the items: the old ones are let go, the new ones are set and the map redraws. */
  public void updateItems(FriendDataSource newItems) {
    onDestroyItems();
    setItems(newItems);
    onCreateItems();
    setDirty(true);
  }

  protected void onCreateItems() {
  }

  protected void onDestroyItems() {
  }

  public int getSelectedIndex() {
    return selectedIndex;
  }

  public void setSelectedIndex(int index) {
    selectedIndex = index;
    if (getItems() != null && index >= 0 && index < getItems().size()) {
      getItems().select(index);
    }
  }

  public LayerItem getSelectedItem() {
    if (getItems() == null || selectedIndex < 0 || selectedIndex >= getItems().size()) {
      return null;
    }
    return getItems().getItem(selectedIndex);
  }

  /** The selected item as a place record (bubbles read its index), or null. */
  public com.google.googlenav.FriendRecord getSelection() {
    LayerItem item = getSelectedItem();
    return item instanceof com.google.googlenav.FriendRecord
        ? (com.google.googlenav.FriendRecord) item : null;
  }

  /**
   * The index of the item drawn nearest to screen point (x, y), within a finger's reach (20 dp), or
   * -1 when none is there.
   */
  public int findItemAt(int x, int y) {
    if (getItems() == null || projection == null) {
      return -1;
    }
    float reach = 20 * android.content.res.Resources.getSystem().getDisplayMetrics().density;
    android.graphics.Point point = new android.graphics.Point();
    int found = -1;
    float best = reach * reach;
    for (int i = 0; i < getItems().size(); i++) {
      LayerItem item = getItems().getItem(i);
      if (item == null || item.getLocation() == null) {
        continue;
      }
      projection.toScreen(item.getLocation(), point);
      float dx = point.x - x;
      float dy = point.y - y;
      if (dx * dx + dy * dy <= best) {
        best = dx * dx + dy * dy;
        found = i;
      }
    }
    return found;
  }

  public int getMode() {
    return mode;
  }

  public void setMode(int mode) {
    this.mode = mode;
  }

  public int getScroll() {
    return scroll;
  }

  public void setScroll(int scroll) {
    this.scroll = scroll;
  }

  /** Starts the layer's loading; runs once, on the task runner. */
  public void start() {
    started = true;
  }

  public boolean isStarted() {
    return started;
  }

  // Menu and action bar.

  /** The options menu the layer shows: by default the app's default menu. */
  public int getMenuResource() {
    return AppConfig.getInstance().getDefaultMenuId();
  }

  public int getMenuResourceId() {
    return getMenuResource();
  }

  public CharSequence getTitle() {
    return null;
  }

  public CharSequence getSubtitle() {
    return null;
  }

  /** The title of the menu's refresh item: the layer's title, else the item's own. */
  public CharSequence getMenuTitle() {
    CharSequence title = getTitle();
    return title != null ? title : com.google.googlenav.ui.MapContext.getContext()
        .getString(com.google.android.apps.maps.R.string.refresh);
  }

  /** The action bar icon; 0 keeps the app's icon. */
  public int getIconId() {
    return com.google.android.apps.maps.R.drawable.layer_map;
  }

  /** Whether the accept item of the layer's menu is enabled. */
  public boolean isFirstEnabled() {
    return true;
  }

  /** Whether the cancel item of the layer's menu is enabled. */
  public boolean isSecondEnabled() {
    return true;
  }

  public boolean showsExitButton() {
    return false;
  }

  public String getExitLabel() {
    return null;
  }

  /** The menu entry that leaves the layer; null: the layer's menu has none of its own. */
  public menu.MenuEntry getExitMenuEntry() {
    return null;
  }

  // Events.

  /** Reloads the layer's content; by default it only redraws. */
  protected void refresh() {
    repaint();
  }

  /** A key or menu event; the layer's key handling decides (long presses first). */
  public boolean dispatchEvent(WizardEvent event) {
    if (event.isRepeated() && onLongPress(event)) {
      return true;
    }
    return handleEvent(event);
  }

  protected boolean handleEvent(WizardEvent event) {
    return false;
  }

  /** A wizard or dialog result sent to the layer as an action. */
  public boolean dispatchResult(int action, int arg, Object data) {
    return handleAction(action, arg, data);
  }

  /** A tap or drag on the map. */
  public boolean dispatchTap(WizardResult event, boolean alreadyHandled) {
    return onTapEvent(event, alreadyHandled);
  }

  protected boolean onTapEvent(WizardResult event, boolean alreadyHandled) {
    return false;
  }

  protected boolean onLongPress(WizardEvent event) {
    return false;
  }

  @Override
  public boolean handleAction(int action, int arg, Object data) {
    return false;
  }

  // Drawing.

  public MapOverlay[] getOverlays() {
    return null;
  }

  public void clearOverlays(boolean force) {
  }

  /** The layer's renderer, made on first use. */
  public Renderer getRenderer() {
    if (renderer == null) {
      renderer = createRenderer();
    }
    return renderer;
  }

  protected Renderer createRenderer() {
    return new Renderer(this);
  }

  public int getMinZoom(LayerItem item) {
    return 0;
  }

  public int getMaxZoom(LayerItem item) {
    return 22;
  }

  /** Asks the map to draw the layer again. */
  public void repaint() {
    dirty = true;
    LayerManager manager = controller.getLayerManager();
    if (manager != null) {
      manager.refreshLayer(this);
    }
  }

  public boolean isDirty() {
    return dirty;
  }

  public void setDirty(boolean dirty) {
    this.dirty = dirty;
    if (dirty) {
      repaint();
    }
  }

  // Properties the LayerManager reads.

  /** Whether the layer takes the map's taps before the layers under it. */
  public boolean isBlocking() {
    return true;
  }

  /** Whether points may not be added to other layers while this one is active. */
  protected boolean isModal() {
    return false;
  }

  public boolean isVisible() {
    return visible;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  protected boolean showsTraffic() {
    return true;
  }

  protected boolean showsLabels() {
    return true;
  }

  protected boolean keepsScreenOn() {
    return false;
  }

  /** Whether the map may be moved to show the item at index. */
  public boolean canNavigateTo(int index) {
    return getItems() != null && index >= 0 && index < getItems().size();
  }

  /** Whether driving navigation can be started to the point (in the given mode). */
  public boolean canNavigateTo(geo.LatLng point, int mode) {
    return point != null;
  }

  /** Keeps the mode, selection and scroll, which restoreViewState() puts back. */
  public void saveViewState() {
    savedState = new int[] {mode, selectedIndex, scroll};
  }

  /** Puts back the state saveViewState kept, if any. */
  public void restoreViewState() {
    if (savedState != null) {
      restoreViewState((byte) savedState[0], savedState[1], savedState[2]);
    }
  }

  /** Puts the saved mode, selection and scroll back after a restart. */
  public void restoreViewState(byte mode, int index, int scroll) {
    setMode(mode);
    setSelectedIndex(index);
    setScroll(scroll);
  }

  // Life cycle, called by the LayerManager.

  public boolean onResume() {
    return true;
  }

  protected void onPause() {
  }

  public void onShown() {
    onShow();
  }

  public void onHidden() {
    onHide();
  }

  /** The layer shows (onShown) or hides (onHidden); onShow answers whether it took its data. */
  protected boolean onShow() {
    return true;
  }

  protected void onHide() {
  }

  /** Whether the layer's items can be selected. */
  public boolean isSelectable() {
    return true;
  }

  /** The index of the item drawn at the map point, or -1. */
  public int getItemIndexAt(geo.LatLng point) {
    if (projection == null) {
      return -1;
    }
    android.graphics.Point screen = new android.graphics.Point();
    projection.toScreen(point, screen);
    return findItemAt(screen.x, screen.y);
  }

  /** The layer is leaving the stack. */
  public void onRemoved(boolean destroying) {
    onDestroyItems();
  }

  @Override
  public String toString() {
    return getClass().getSimpleName() + "(" + getLayerType() + ")";
  }

  /** The model of the layer's places (the directions layer's route, HistorySection); else null. */
  public directions.DirectionsItem getPlaceModel() {
    return null;
  }
}
