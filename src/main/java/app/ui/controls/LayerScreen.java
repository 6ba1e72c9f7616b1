/*
 * Shows a single friend record either as a layer or as a plain one-item list. A layer record gets
 * a LayerData-backed LayerAdapter and a LayerCatalog that holds the record at index 0. Any other
 * record gets a ListDataSource and no adapter. The layerEnabled flag gates ranking, interaction
 * and recentering on activation, while pan, zoom and scrolling are always off. Back first consults
 * the controller history, then the map, the parent and finally finish.
 */
package app.ui.controls;

import geo.LatLng;
import app.map.LayerProvider;
import app.map.view.MapController;
import map.Projection;
import text.StringFormat;
import app.ui.decor.DefaultDecorator;
import app.ui.decor.ScreenDecorator;
import event.WizardEvent;
import com.google.googlenav.AppConfig;
import com.google.googlenav.DetailedFriendRecord;
import com.google.googlenav.FriendDataSource;
import com.google.googlenav.FriendRecord;
import com.google.googlenav.LayerCatalog;
import com.google.googlenav.ListDataSource;
import com.google.googlenav.LayerItem;
import com.google.googlenav.layer.LayerAdapter;
import com.google.googlenav.layer.LayerData;
import com.google.googlenav.settings.PlaceAction;
import render.Renderer;
import com.google.googlenav.ui.UiController;
import com.google.googlenav.ui.LayerOwner;
import eventlog.Logger;

/**
 * Screen for displaying a layer.
 */
public class LayerScreen extends BaseLayerScreen {

  // Only set when the record is a layer.
  private final LayerAdapter layerAdapter;

  // Enables ranking, interaction and recentering when activated.
  private final boolean layerEnabled;

  /**
   * If true, going back returns to the map.
   */
  private final boolean backToMap;

  /**
   * Constructs a Screen.
   *
   * @param viewFactory The ViewFactory for this screen.
   * @param record The record to display.
   * @param layerEnabled True if the screen supports ranking, interaction and
   *                     recentering.
   */
  public LayerScreen(UiController controller, Projection mapDataSource,
      final MapController mapController, LayerOwner viewFactory, LayerProvider layerProvider,
      FriendRecord record, boolean layerEnabled, byte mode, boolean backToMap) {
    super(controller, mapDataSource, mapController, viewFactory);

    // The cast below relies on layer records being DetailedFriendRecord instances.
    if (record.isLayer()) {
      DetailedFriendRecord friend = (DetailedFriendRecord) record;

      final LayerData data = new LayerData(friend.getLayerId());
      layerAdapter = new LayerAdapter(this, data);

      final LayerCatalog manager =
          new LayerCatalog(data, layerProvider, mapDataSource, mapController);
      manager.register(friend);
      // Selects the friend just registered, so it is the current record from the start.
      manager.setIndex(0);
      dataSource = manager;
    } else {
      // A record that is not a layer is shown on its own.
      layerAdapter = null;
      dataSource = new ListDataSource(record);
    }

    this.layerEnabled = layerEnabled;
    this.backToMap = backToMap;

    setMode(mode);

    // dataSource has been assigned on both branches by now, so activation has a source to read
    // from.
    if (isAutoActivate()) {
      setActive(true);
    }
  }

  @Override
  protected void setDataSource(FriendDataSource source) {
    dataSource = source;
  }

  @Override
  protected boolean isRecordSupported(FriendRecord record) {
    // A screen built from a non-layer record has no adapter and so supports no records.
    return layerAdapter != null && layerAdapter.find(record) != null;
  }

  @Override
  public int getLayerType() {
    return 15;
  }

  @Override
  protected ScreenDecorator createDecorator() {
    return new DefaultDecorator(this);
  }

  @Override
  protected void onStart() {
  }

  @Override
  protected void onStop() {
    FriendRecord friend = (FriendRecord) getDataSource().current();

    // Only layer records are removed from the adapter when the screen stops.
    if (friend != null && friend.isLayer()) {
      DetailedFriendRecord dest = (DetailedFriendRecord) friend;

      Logger.log(67, "o", dest.getVersion());

      layerAdapter.remove(friend);
    }
  }

  @Override
  protected boolean handleEvent(WizardEvent evt) {
    int code = evt.getCode();

    // This event code is consumed by going back, and every other code is left unhandled.
    if (code == 8) {
      goBack();

      return true;
    }

    return false;
  }

  @Override
  public void goBack() {
    // Back is ignored while the screen is busy.
    if (isBusy()) {
      return;
    }

    // History wins first: if this screen is on top it is popped, otherwise it is pushed and the UI
    // refreshed. Without history, backToMap shows the map, a parent gets mode 0, and otherwise the
    // screen finishes.
    if (uiController.getHistory().hasEntries()) {
      if (isCurrent(uiController.getHistory().peek())) {
        uiController.getHistory().pop();
      } else {
        uiController.push(this);
        uiController.refresh();
      }
    } else if (backToMap) {
      uiController.push(this);
      uiController.showMap();
    } else if (hasParent()) {
      navigateTo((byte) 0);
    } else {
      finish();
    }
  }

  @Override
  public void onActivated() {
    // get(0) expects at least one record, which both constructor branches provide.
    updateState(4, (FriendRecord) dataSource.get(0));

    super.onActivated();

    // Recentering happens only when layers are enabled and the screen has focus, using the map's
    // current center and zoom.
    if (layerEnabled) {
      if (hasFocus()) {
        LatLng center = computeCenter(mapController.getCenter(),
            mapController.getZoom());

        mapController.setCenter(center);
      }
    }
  }

  @Override
  protected void onRelease() {
    // Nothing to do!
  }

  @Override
  public boolean isLoading() {
    return false;
  }

  @Override
  public boolean isFloating() {
    return false;
  }

  @Override
  public int getPriority(LayerItem item) {
    return 0;
  }

  @Override
  public int getRank(LayerItem item) {
    // A live item ranks by its live count and any other item by getCount. For example, a count of
    // 3 gives 1 - 3 = -2, so higher counts give lower values. With layers disabled every item
    // ranks 0.
    return layerEnabled
           ? 1 - (((FriendRecord) item).isLive()
                 ? ((FriendRecord) item).getLive().getCount()
                 : getCount(item))
           : 0;
  }

  @Override
  public boolean isInteractive() {
    return layerEnabled && super.isInteractive();
  }

  @Override
  protected boolean supportsPan() {
    return false;
  }

  @Override
  protected boolean supportsZoom() {
    return false;
  }

  @Override
  public boolean isScrollable() {
    return false;
  }

  public boolean isLayerEnabled() {
    return layerEnabled;
  }

  public LayerCatalog getLayerManager() {
    // The cast holds only when the data source is a LayerCatalog, as set on the layer branch of
    // the constructor.
    return (LayerCatalog) dataSource;
  }

  @Override
  protected void onDraw(Renderer renderer) {
    // Nothing to do!
  }

  @Override
  public void draw(Renderer renderer) {
    // Nothing to do!
  }

  @Override
  public boolean isActionAvailable() {
    // The checks run in order. No record gives false and a hidden record gives true. The CALL
    // action gives true when offers are connected and the name is not blank. The STREET_VIEW
    // action gives true when street view data exists, and everything else gives false.
    FriendRecord record = getCurrentRecord();

    if (record == null) {
      return false;
    } else if (record.isHidden() ||
        (AppConfig.getInstance().getDefaultAction() == PlaceAction.CALL &&
            uiController.getOffersController().isConnected() &&
            !StringFormat.isBlank(record.getName()))) {
      return true;
    } else if (AppConfig.getInstance().getDefaultAction() == PlaceAction.STREET_VIEW) {
      return record.getStreetView() != null;
    }

    return false;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    uiController.push(this);
  }
}
