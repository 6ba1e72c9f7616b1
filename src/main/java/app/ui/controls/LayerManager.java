package app.ui.controls;

import app.location.LocationProvider;
import app.map.view.MapController;
import com.google.googlenav.android.AndroidSuggestListener;
import com.google.googlenav.ui.LayerOwner;
import com.google.googlenav.ui.UiController;
import com.google.googlenav.ui.wizard.ActivityHost;
import event.WizardResult;
import map.Projection;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoUtil;
import com.google.wireless.googlenav.proto.j2me.SavedLayerProtos;

import java.util.Vector;

/**
 * The stack of map layers. Layers shown with showLayer stack up, the last one being the current
 * layer; overlays (measuring, offline areas, offers) sit above the stack and take the map's input
 * first. Listeners hear when a layer is shown, hidden or changed, and the map redraws then.
 */
public class LayerManager {
  /**
   * Added to the squared distance of a tap candidate from a hidden layer, so that the visible
   * layers' items win.
   */
  public static final int DISTANCE_PENALTY = 1000000;

  final UiController controller;
  final Projection projection;
  final MapController mapController;
  final LayerOwner owner;
  final LocationProvider locationProvider;
  final AndroidSuggestListener uiExecutor;
  final ActivityHost wizard;
  /**
   * Kept for the layers that use them: the friends layer (location dispatcher, friend cache and
   * presence), layer records (provider and registry) and the offers layer (details dialogs).
   */
  final Object locationDispatcher;
  final Object friendCache;
  final Object friendPresence;
  final Object layerProvider;
  final Object layerRegistry;
  final Object offerDialogFactory;

  private final Vector<MapLayer> layers = new Vector<MapLayer>();
  private final Vector<MapLayer> overlays = new Vector<MapLayer>();
  private final Vector<LayerListener> listeners = new Vector<LayerListener>();
  private final java.util.Map<LayerListener, LayerListener> filteredListeners =
      new java.util.HashMap<LayerListener, LayerListener>();
  private MapLayer pendingLayer;
  private boolean mapVisible = true;

  public LayerManager(UiController controller, Projection projection,
      MapController mapController, LayerOwner owner, LocationProvider locationProvider,
      Object locationDispatcher, Object friendCache, Object friendPresence,
      AndroidSuggestListener uiExecutor, ActivityHost wizard, Object layerProvider,
      Object layerRegistry, Object offerDialogFactory) {
    this.controller = controller;
    this.projection = projection;
    this.mapController = mapController;
    this.owner = owner;
    this.locationProvider = locationProvider;
    this.locationDispatcher = locationDispatcher;
    this.friendCache = friendCache;
    this.friendPresence = friendPresence;
    this.uiExecutor = uiExecutor;
    this.wizard = wizard;
    this.layerProvider = layerProvider;
    this.layerRegistry = layerRegistry;
    this.offerDialogFactory = offerDialogFactory;
  }

  /** The preference key under which a layer's settings are saved. */
  public static String getStorageKey(MapLayer layer) {
    return "LAYER_" + layer.getLayerType();
  }

  public void addListener(LayerListener listener) {
    if (!listeners.contains(listener)) {
      listeners.addElement(listener);
    }
  }

  /** Adds a listener told only of the layers whose types are among the flags. */
  public void addListener(final LayerListener listener, final R.BitFlags layerTypes) {
    LayerListener filtered = new LayerListener() {
      @Override
      public void onLayerShown(MapLayer layer) {
        if (layerTypes.contains(layer.getLayerType())) {
          listener.onLayerShown(layer);
        }
      }

      @Override
      public void onLayerHidden(MapLayer layer) {
        if (layerTypes.contains(layer.getLayerType())) {
          listener.onLayerHidden(layer);
        }
      }

      @Override
      public void onLayerUpdated(MapLayer layer) {
        if (layerTypes.contains(layer.getLayerType())) {
          listener.onLayerUpdated(layer);
        }
      }
    };
    filteredListeners.put(listener, filtered);
    addListener(filtered);
  }

  public void removeListener(LayerListener listener) {
    listeners.removeElement(listener);
    LayerListener filtered = filteredListeners.remove(listener);
    if (filtered != null) {
      listeners.removeElement(filtered);
    }
  }

  /** Every layer, the stack first and then the overlays. */
  public Vector getLayers() {
    Vector<MapLayer> all = new Vector<MapLayer>(layers);
    all.addAll(overlays);
    return all;
  }

  /** The top layer of the stack, or null when only the map shows. */
  public MapLayer getCurrentLayer() {
    return layers.isEmpty() ? null : layers.lastElement();
  }

  public MapLayer getTopLayer() {
    return getCurrentLayer();
  }

  /** The layer that takes input: the last overlay, else the current layer. */
  public MapLayer getActiveLayer() {
    return overlays.isEmpty() ? getCurrentLayer() : overlays.lastElement();
  }

  public boolean hasActiveOverlay() {
    return !overlays.isEmpty();
  }

  /** A layer that is being made and will be shown next; menus already follow it. */
  public MapLayer getPendingLayer() {
    return pendingLayer;
  }

  public void setPendingLayer(MapLayer layer) {
    pendingLayer = layer;
  }

  /** The topmost layer (overlays first) of the given type, or null. */
  public MapLayer getLayer(int type) {
    for (int i = overlays.size() - 1; i >= 0; i--) {
      if (overlays.elementAt(i).getLayerType() == type) {
        return overlays.elementAt(i);
      }
    }
    for (int i = layers.size() - 1; i >= 0; i--) {
      if (layers.elementAt(i).getLayerType() == type) {
        return layers.elementAt(i);
      }
    }
    return null;
  }

  /** The search results layer (type 0), or null. */
  public DetailsSource getSearchLayer() {
    return (DetailsSource) getLayer(0);
  }

  public MapLayer getDirectionsLayer() {
    return getLayer(1);
  }

  public MapLayer getLatitudeLayer() {
    return getLayer(3);
  }

  public MapLayer getTransitLayer() {
    return getLayer(23);
  }

  public MapLayer getOffersLayer() {
    return getLayer(26);
  }

  public MapLayer getNavigationLayer() {
    return getLayer(7);
  }

  /** The places a search found (the search results layer), or null. */
  public MapLayer getPlacesLayer() {
    return getSearchLayer();
  }

  /** The offers layer for an offers search's answer, with the offers' details dialogs. */
  public ReportOverlay createOverlay(com.google.googlenav.QueryNormalizer offers) {
    return new ReportOverlay(controller, projection, mapController, owner, offers,
        new map.ViewConfig(), (com.google.googlenav.offers.DialogFactory) offerDialogFactory);
  }

  /**
   * Shows the measuring overlay (type 19) over the map, made on first use; its start button
   * begins a measurement.
   */
  public MeasureOverlay showMeasureOverlay() {
    MeasureOverlay measure = (MeasureOverlay) getLayer(19);
    if (measure == null) {
      measure = new MeasureOverlay(controller, projection, mapController, owner);
      addOverlay(measure);
    }
    return measure;
  }

  /** Shows the offline areas' layer (type 22), made on first use: the outlines of the offline areas. */
  public OfflineOverlay showOfflineOverlay() {
    OfflineOverlay offline = (OfflineOverlay) getLayer(22);
    if (offline == null) {
      offline = new OfflineOverlay(controller, projection, mapController, owner,
          com.google.googlenav.Strings.get(830));
    }
    showLayer(offline);
    return offline;
  }

  /** Shows the transit navigation screen (type 21) over the steps of a transit route. */
  public MainScreen showTransitNavigation(model.ListModel steps) {
    MainScreen screen = new MainScreen(controller, projection, mapController, owner, steps);
    showLayer(screen);
    return screen;
  }

  /** Puts a layer on top of the stack (moving it there if it is already in) and shows it. */
  public void showLayer(MapLayer layer) {
    if (layer == pendingLayer) {
      pendingLayer = null;
    }
    MapLayer previous = getCurrentLayer();
    if (previous == layer) {
      refreshLayer(layer);
      return;
    }
    layers.removeElement(layer);
    if (previous != null) {
      previous.onHidden();
    }
    layers.addElement(layer);
    mapVisible = true;
    // Shown before resumed: MainScreen's onResume uses the panel and engine its onShow takes.
    layer.onShown();
    layer.onResume();
    for (LayerListener listener : new Vector<LayerListener>(listeners)) {
      listener.onLayerShown(layer);
    }
  }

  /** Makes a layer the active one: shown on top of the stack. */
  public void activate(MapLayer layer) {
    showLayer(layer);
  }

  /** The selected item of the layer that takes input, or null. */
  public com.google.googlenav.LayerItem getActiveItem() {
    MapLayer layer = getActiveLayer();
    return layer == null ? null : layer.getSelectedItem();
  }

  /** Not active: no layer waits to be shown, so the next layer shown is the current one. */
  public void setActive(boolean active) {
    if (!active) {
      pendingLayer = null;
    }
  }

  /** Shows a saved item on the map: the place its name links to ("...cid=<id>..."), or named. */
  public void showItem(String name) {
    int start = name.indexOf("cid=");
    String cid = start < 0 ? name : name.substring(start + 4).split("[&;]", 2)[0];
    // The place selected in the active layer (a place just starred there) stays among its results.
    com.google.googlenav.LayerItem active = getActiveItem();
    if (active instanceof com.google.googlenav.FriendRecord
        && cid.equals(((com.google.googlenav.FriendRecord) active).getId())) {
      getActiveLayer().repaint();
      return;
    }
    controller.getUi().getPanels().getFeaturedPanel().showPlace(cid);
  }

  /** Adds an overlay above the stack. */
  public void addOverlay(MapLayer overlay) {
    if (overlays.contains(overlay)) {
      return;
    }
    overlays.addElement(overlay);
    overlay.onResume();
    overlay.onShown();
    for (LayerListener listener : new Vector<LayerListener>(listeners)) {
      listener.onLayerShown(overlay);
    }
  }

  /** Takes a layer or overlay away; the layer under it becomes current. */
  public void removeLayer(MapLayer layer) {
    boolean wasCurrent = layer == getCurrentLayer();
    if (!layers.removeElement(layer) && !overlays.removeElement(layer)) {
      return;
    }
    if (layer == pendingLayer) {
      pendingLayer = null;
    }
    layer.onHidden();
    layer.onPause();
    layer.onRemoved(true);
    for (LayerListener listener : new Vector<LayerListener>(listeners)) {
      listener.onLayerHidden(layer);
    }
    MapLayer current = getCurrentLayer();
    if (wasCurrent && current != null) {
      current.onShown();
    }
  }

  /** Shows a search history entry as a layer again: its query's results. */
  public MapLayer showRecord(ranked.Record record) {
    return controller.startSearch(new com.google.googlenav.SearchRequestBuilder()
        .setQuery(record.getQuery()).setLayerType(2).build());
  }

  /** Removes every layer and overlay; only the map remains. */
  public void resetLayers() {
    while (!overlays.isEmpty()) {
      removeLayer(overlays.lastElement());
    }
    while (!layers.isEmpty()) {
      removeLayer(layers.lastElement());
    }
    pendingLayer = null;
  }

  /** Tells the listeners (the map among them) that a layer changed and must be drawn again. */
  public void refreshLayer(MapLayer layer) {
    for (LayerListener listener : new Vector<LayerListener>(listeners)) {
      listener.onLayerUpdated(layer);
    }
  }

  /** Draws every layer again. */
  public void refresh() {
    for (Object layer : getLayers()) {
      refreshLayer((MapLayer) layer);
    }
  }

  /** Loads a layer's content again. */
  public void reloadLayer(MapLayer layer) {
    if (layer != null) {
      layer.refresh();
    }
  }

  /**
   * Shows or hides the map under the layers' pages: showing it pauses nothing, hiding it lets a
   * page cover the map until the screen resets.
   */
  public void setMapVisible(boolean visible) {
    mapVisible = visible;
    refresh();
  }

  public boolean isMapVisible() {
    return mapVisible;
  }

  /**
   * Passes a tap or drag on the map to the layers, overlays first and then the stack from the top;
   * a blocking layer that takes it keeps it from the layers under it. Whether a layer took it.
   */
  public boolean dispatchTap(WizardResult event) {
    Vector all = getLayers();
    boolean handled = false;
    for (int i = all.size() - 1; i >= 0; i--) {
      MapLayer layer = (MapLayer) all.elementAt(i);
      if (layer.dispatchTap(event, handled)) {
        handled = true;
        if (layer.isBlocking()) {
          break;
        }
      }
    }
    return handled;
  }

  /**
   * A tap on the map at a place: the topmost layer of places with an item drawn there selects it
   * and shows its bubble. Whether a layer took it.
   */
  public boolean handleMapTap(geo.LatLng latLng) {
    android.graphics.Point point = new android.graphics.Point();
    projection.toScreen(latLng, point);
    Vector all = getLayers();
    for (int i = all.size() - 1; i >= 0; i--) {
      MapLayer layer = (MapLayer) all.elementAt(i);
      if (layer instanceof BaseLayerScreen && layer.isVisible()
          && ((BaseLayerScreen) layer).onMapTap(point.x, point.y)) {
        return true;
      }
    }
    return false;
  }

  /** Shows the page (a page number of PageViewFactory) of the current layer's selection. */
  public void show(Object selection, int page) {
    MapLayer layer = getCurrentLayer();
    // The layer whose selection it is, else the current one.
    for (MapLayer each : layers) {
      if (selection != null && each.getSelection() == selection) {
        layer = each;
      }
    }
    if (layer instanceof BaseLayerScreen) {
      ((BaseLayerScreen) layer).showPage(page);
    }
  }

  /** Shows a place's layers (the notifier's and the list dialog's layer rows). */
  public LayerViewer getLayerViewer() {
    return new LayerViewer(controller);
  }

  /** The layer viewer, as the list dialog's rows name it. */
  public LayerViewer getFriendController() {
    return getLayerViewer();
  }

  /** Passes the pause and resume of the activity to the layers. */
  public void onPause() {
    for (Object layer : getLayers()) {
      ((MapLayer) layer).onPause();
    }
  }

  public void onResume() {
    for (Object layer : getLayers()) {
      ((MapLayer) layer).onResume();
    }
  }

  /** The file of the saved layer list; each saved layer's data is in DATA_LAYER_<id>. */
  static final String SAVED_LAYERS_FILE = "DATA_PROTO_SAVED_LAYER_STATE";
  static final int SAVED_VERSION = 1;

  /**
   * Saves the search results for the next start: their data file (the layer's label, then its
   * query and places) and the list of saved layers with the current layer's mode, selection and
   * scroll. Without results the saved list is removed.
   */
  public void saveLayers() {
    android.content.Context context = controller.getActivity();
    DetailsSource search = getSearchLayer();
    if (search == null || search.getQuery() == null) {
      context.deleteFile(SAVED_LAYERS_FILE);
      return;
    }
    try {
      java.io.DataOutputStream data =
          new java.io.DataOutputStream(context.openFileOutput("DATA_LAYER_0", 0));
      try {
        ProtoBuf details = new ProtoBuf(SavedLayerProtos.DETAILS);
        details.setString(2, search.getQuery().getQueryLabel());
        ProtoBuf layer = new ProtoBuf(SavedLayerProtos.LAYER);
        layer.setProtoBuf(2, details);
        ProtoBuf saved = new ProtoBuf(SavedLayerProtos.SAVED_LAYER);
        saved.setProtoBuf(1, layer);
        saved.outputWithSizeTo(data);
        data.writeUTF(search.getQuery().getQuery());
        search.getQuery().toProtoBuf(search.getQuery().getResults()).outputWithSizeTo(data);
      } finally {
        data.close();
      }

      ProtoBuf entry = new ProtoBuf(SavedLayerProtos.ENTRY);
      entry.setInt(2, 0);
      entry.setBytes(3, new byte[4]);
      entry.setBool(5, search == getCurrentLayer());
      ProtoBuf list = new ProtoBuf(SavedLayerProtos.SAVED_LAYER_LIST);
      list.addProtoBuf(1, entry);
      list.setInt(10, search.getMode());
      list.setInt(11, search.getSelectedIndex());
      list.setInt(14, search.getScroll());
      java.io.OutputStream out = context.openFileOutput(SAVED_LAYERS_FILE, 0);
      try {
        out.write(list.toByteArray());
      } finally {
        out.close();
      }
    } catch (java.io.IOException e) {
      context.deleteFile(SAVED_LAYERS_FILE);
    }
  }

  /** Restores the layers saveLayers kept, each by its type, then the current layer's state. */
  public void restoreLayers() {
    android.content.Context context = controller.getActivity();
    ProtoBuf list;
    try {
      list = new ProtoBuf(SavedLayerProtos.SAVED_LAYER_LIST).parse(
          java.nio.file.Files.readAllBytes(context.getFileStreamPath(SAVED_LAYERS_FILE).toPath()));
    } catch (java.io.IOException e) {
      return;
    }
    for (int i = 0; i < list.getCount(1); i++) {
      ProtoBuf entry = list.getProtoBuf(1, i);
      byte[] id = entry.getBytes(3);
      try {
        java.io.DataInputStream in = new java.io.DataInputStream(context.openFileInput(
            "DATA_LAYER_" + new java.io.DataInputStream(new java.io.ByteArrayInputStream(id))
                .readInt()));
        try {
          ProtoUtil.readProto(SavedLayerProtos.SAVED_LAYER, in);
          new LayerLoadRunnable(this, entry.getInt(2), true, in, SAVED_VERSION, false, false).run();
        } finally {
          in.close();
        }
      } catch (java.io.IOException e) {
        // A missing data file leaves its layer out.
      }
    }
    new LayerStateRestorer(this, true, "PROTO_SAVED_LAYER_STATE", list, list.getCount(1)).run();
    MapLayer current = getCurrentLayer();
    if (current != null && current.getDataSource() != null) {
      current.setSelectedIndex(current.getDataSource().getSelectedIndex());
    }
  }

  /** The search results (type 0): the query, then its places as a search result message. */
  void loadPrimary(java.io.DataInput in, int version, boolean cache, boolean sync)
      throws java.io.IOException {
    String text = in.readUTF();
    com.google.googlenav.SearchResult result = new com.google.googlenav.SearchResult(
        ProtoUtil.readProto(com.google.googlenav.SearchResult.RESULT, in));
    com.google.googlenav.FriendRecord[] places =
        new com.google.googlenav.FriendRecord[result.getCount()];
    for (int i = 0; i < places.length; i++) {
      places[i] = result.getPlace(i);
      places[i].setIndex(i + 1);
    }
    com.google.googlenav.QueryNormalizer query = new com.google.googlenav.SearchRequestBuilder()
        .setQuery(text).setLayerType(2).build();
    query.setResults(places);
    DetailsSource results = new DetailsSource(controller, projection, mapController, owner, query);
    showLayer(results);
    results.applyResult(query, true, false);
  }

  // saveLayers keeps the search results only: the other types have no saved data to read.

  void loadPlaces(java.io.DataInput in, int version, boolean cache, boolean sync) {
  }

  void loadStored(java.io.DataInput in, int version, boolean cache, boolean sync) {
  }

  void loadRemote(java.io.DataInput in, int version, boolean cache, boolean sync) {
  }

  void loadRecord(java.io.DataInput in, int version, boolean cache, boolean sync) {
  }

  void loadCached(java.io.DataInput in, int version, boolean cache, boolean sync) {
  }

  void loadLayer(java.io.DataInput in, int version, boolean cache, boolean sync) {
  }
}
