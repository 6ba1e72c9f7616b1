/*
 * Exposes the map and the things drawn on it as virtual accessibility items on a single view. The
 * Object-typed hooks inherited from ExpandCommand cast to PlaceBubble and forward to typed
 * overloads. collectItems builds a sorted TreeSet of PlaceBubble on first use, and refreshItems
 * rebuilds it, updates the selection and moves accessibility focus to the map item. Items are
 * found by their sort key, so one key names one item across the set, lookups and events. The most
 * recently constructed helper is kept in a static field for global access.
 */
package app.bubble;

import accessibility.AccessibilityUtil;
import accessibility.NodeInfo;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import app.ui.controls.MapLayer;

import com.google.android.maps.dalrorio.vector.PlaceVectorItem;
import com.google.android.maps.dalrorio.vector.VectorOverlayItem;
import com.google.android.maps.dalrorio.vector.VectorTouchHandler;
import com.google.common.collect.Sets;
import com.google.googlenav.FriendRecord;
import com.google.googlenav.MapItem;
import com.google.googlenav.ui.UiController;

import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;
import java.util.Vector;

/**
 * Accessibility helper that exposes map items, such as the bubble buttons,
 * the current location and placemarks, as selectable items.
 */
public class MapItemAccessibilityHelper extends ExpandCommand {
  private UiController uiState;
  /**
   * Set by every constructor call, so it holds the most recently created helper; read by
   * getInstance and isAnyItemSelected.
   */
  private static MapItemAccessibilityHelper instance;
  /**
   * Raw TreeSet of PlaceBubble, ordered and deduplicated by sort key; null until the first
   * collectItems or refreshItems builds it.
   */
  private TreeSet items;
  private VectorTouchHandler mapView;
  private VectorOverlayItem mapViewport;
  private SearchItemType selectedType;

  /** Installs the helper on the map view of the controller's map. */
  public MapItemAccessibilityHelper(View view, UiController uiState) {
    super(view);
    this.uiState = uiState;
    instance = this;
  }

  public static MapItemAccessibilityHelper getInstance() {
    return instance;
  }

  /**
   * True only when a helper exists, its view is non-null and AccessibilityUtil reports that view
   * as accessibility focused; it does not check which virtual item is chosen.
   */
  public static boolean isAnyItemSelected() {
    return instance != null && instance.view != null
        && AccessibilityUtil.isAccessibilityFocused(instance.view);
  }

  /**
   * The Object-typed overrides below each cast to PlaceBubble and forward to the typed overload,
   * so every item passed in must be a PlaceBubble or null.
   */
  @Override
  protected int getItemSortKey(Object o) {
    return getItemSortKey((PlaceBubble)o);
  }

  @Override
  protected boolean performAction(Object o, int action, Bundle arguments) {
    return performAction((PlaceBubble)o, action, arguments);
  }

  @Override
  protected void populateEventText(Object o, AccessibilityEvent event) {
    populateEventText((PlaceBubble)o, event);
  }

  @Override
  protected void populateNodeInfo(Object o, NodeInfo nodeInfo) {
    populateNodeInfo((PlaceBubble)o, nodeInfo);
  }

  /**
   * Maps a virtual item id back to its bubble; ids are the sort keys produced by getItemSortKey.
   */
  @Override
  protected Object getItem(int sortKey) {
    return findItemByKey(sortKey);
  }

  /**
   * Returns true for every action and item, including null, without changing anything.
   */
  protected boolean performAction(PlaceBubble item, int action,
      Bundle arguments) {
    // Actions are accepted without further handling.
    return true;
  }

  /**
   * A null item still gets a non-empty description of one space.
   */
  protected void populateEventText(PlaceBubble item, AccessibilityEvent event) {
    if (item == null) {
      event.setContentDescription(" ");
    } else {
      event.setContentDescription(item.getDescription());
    }
  }

  /**
   * Nothing is filled for a null item. The bounds come from PlaceBubble.getBounds, which projects
   * located items to screen coordinates at the time of this call.
   */
  protected void populateNodeInfo(PlaceBubble item,
      NodeInfo nodeInfo) {
    if (item != null) {
      nodeInfo.setContentDescription(item.getDescription());
      nodeInfo.setFocusable(true);
      nodeInfo.setVisibleToUser(true);
      nodeInfo.addAction(16);
      nodeInfo.setBoundsInParent(item.getBounds());
    }
  }

  @SuppressWarnings("unchecked")
  @Override
  protected void collectItems(List list) {
    // Builds the set lazily on the first call; later calls reuse it until refreshItems rebuilds
    // it.
    if (items == null) {
      buildItems();
    }
    list.addAll(items);
  }

  /**
   * Replaces the whole set on each call. A TreeSet keeps the first element for a given sort key
   * and drops later equal ones, so insertion order decides which item wins on a key clash: the map
   * item first, then the bubbles, then my location, then placemarks.
   */
  private void buildItems() {
    items = Sets.newTreeSet();
    items.add(PlaceBubble.createMapItem(uiState.getMapController()));

    // Details and directions bubbles need both a touch handler and a located item. The directions
    // bubble is added only for items that are not PlaceVectorItem, matching createDetailsBubble,
    // which narrows the details rect only for those items.
    if (mapView != null && mapViewport.getLocation() != null) {
        items.add(PlaceBubble.createDetailsBubble(mapView, mapViewport,
            selectedType, uiState.getMapController()));
        if (!(mapViewport instanceof PlaceVectorItem)) {
          items.add(PlaceBubble.createDirectionsBubble(mapView, mapViewport,
              selectedType, uiState.getMapController()));
        }
    }

    items.add(PlaceBubble.createMyLocationItem(uiState.getMyLocationSource(),
        uiState.getMapController()));

    Vector layers = uiState.getLayerManager().getLayers();

    // Walks layers from last to first, so when two placemark keys clash, the placemark from the
    // later layer is kept.
    for (int layerIndex = layers.size() - 1; layerIndex >= 0; layerIndex--) {
      MapLayer layer = (MapLayer) layers.get(layerIndex);
      for (int j = 0; j < layer.getPlaces().size(); j++) {
        MapItem mapItem = (MapItem) layer.getPlaces().get(j);
        // Skips places without a LatLng or outside the visible map area, so only on-screen places
        // become items.
        if (mapItem.getLatLng() == null || !uiState.getMapController().isVisible
            (mapItem.getLatLng())){
          continue;
        }
        // Only places of type 0 are added, and each of them is cast to FriendRecord.
        if (mapItem.getType() == 0) {
          items.add(PlaceBubble.createPlacemarkItem
              ((FriendRecord)mapItem, uiState.getMapController()));
        }
      }
    }
  }

  /**
   * A null item gets -1, the same value PlaceBubble.getSortKey starts from.
   */
  protected int getItemSortKey(PlaceBubble item) {
    return item == null ? -1 : item.getSortKey();
  }

  /**
   * Linear scan of the set that returns null when no item has the key. Requires items to have been
   * built by collectItems or refreshItems.
   */
  protected PlaceBubble findItemByKey(int key) {
    Iterator i = items.iterator();
    while (i.hasNext()) {
      PlaceBubble item = (PlaceBubble) i.next();
      if (item.getSortKey() == key) {
        return item;
      }
    }
    return null;
  }

  /**
   * Refreshes the list of items and updates the selection.
   */
  public void refreshItems() {
    // Rebuilds, then updates the selection, then focuses key 0. Key 0 resolves to the map item,
    // which buildItems adds first so that it keeps that key. The event follows the rebuild so the
    // lookup sees the new set.
    buildItems();
    updateSelection();
    sendAccessibilityEvent(findItemByKey(0),
        AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
  }
}
