package app.ui.controls;

import android.view.View;

import app.map.view.MapController;

import com.google.android.maps.MapsActivity;
import com.google.googlenav.FriendDataSource;
import com.google.googlenav.FriendRecord;
import com.google.googlenav.LayerItem;
import com.google.googlenav.ui.LayerOwner;
import com.google.googlenav.ui.UiController;
import com.google.googlenav.ui.android.AndroidVectorView;
import com.google.googlenav.ui.view.CardView;
import com.google.googlenav.ui.view.android.BaseDialog;

import app.ui.decor.ScreenDecorator;
import app.items.ItemDetails;
import app.items.SuggestServices;

import java.util.ArrayList;
import java.util.List;

import geo.LatLng;
import map.Projection;
import render.Renderer;

/**
 * A layer of places: a tap on one of its items on the map selects it and shows its bubble (the
 * card its bubble builder makes), and the place's pages open from there (showPage).
 */
public abstract class BaseLayerScreen extends MapLayer {
  /** The bubble shown for the selection, or null. */
  protected CardView bubble;
  /** The page of the selection that shows (showPage), or null. */
  private BaseDialog shownPage;
  private boolean drivingMode;
  /** The controller and the map's controller, as the screens of a record or list name them. */
  protected final UiController uiController;
  protected final MapController mapController;
  /** The layer's items, as the screens name them (they may set them their own way). */
  protected FriendDataSource dataSource;
  /** The screen's state: 4 while it shows a record (updateState). */
  protected int state;
  private boolean active;
  private ScreenDecorator decorator;

  public BaseLayerScreen(UiController controller, Projection projection,
      MapController mapController, LayerOwner owner, FriendDataSource items) {
    super(controller, projection, mapController, owner, items);
    this.uiController = controller;
    this.mapController = mapController;
  }

  public BaseLayerScreen(UiController controller, Projection projection,
      MapController mapController, LayerOwner owner) {
    this(controller, projection, mapController, owner, null);
  }

  /** Whether the place has layers to show (its layer entries). */
  public static boolean hasLayerContents(FriendRecord place) {
    return place.getEntryCount() > 0;
  }

  /** The icon a place with this icon key shows, or null without a key. */
  public static com.google.googlenav.ui.PlaceInfo getIconInfo(String iconKey) {
    return iconKey == null ? null : new com.google.googlenav.ui.PlaceInfo(iconKey);
  }

  /** Whether the bubble shows the place's address row. */
  public boolean showsExtraRow() {
    return true;
  }

  /** Whether the bubble shows the place's notes and distance. */
  public boolean showsDetails() {
    return true;
  }

  /** The point distances to places are measured from: the map's centre. */
  public LatLng getReferencePoint() {
    return mapView.getCenter();
  }

  /** The selected place, else the screen's record (a dropped point's page selects nothing), or null. */
  public FriendRecord getSelectedPlace() {
    return getSelection() != null ? getSelection() : getCurrentRecord();
  }

  public boolean isDrivingMode() {
    return drivingMode;
  }

  public void setDrivingMode(boolean drivingMode) {
    this.drivingMode = drivingMode;
  }

  /**
   * A tap on the map at screen point (x, y): the layer's item there, if any, is selected and its
   * bubble shown. Whether an item was there.
   */
  public boolean onMapTap(int x, int y) {
    int index = findItemAt(x, y);
    if (index < 0) {
      return false;
    }
    selectItem(index);
    return true;
  }

  /** Selects the item at index (its bubble shows) and draws the layer again. */
  public void selectItem(int index) {
    setSelectedIndex(index);
    repaint();
  }

  /** A new selection shows its bubble (stepping through items too); none takes the bubble away. */
  @Override
  public void setSelectedIndex(int index) {
    super.setSelectedIndex(index);
    if (getSelectedItem() != null) {
      showBubble();
    } else {
      hideBubble();
    }
  }

  /** The items are replaced: the bubble of the old selection goes. */
  @Override
  protected void onDestroyItems() {
    hideBubble();
    super.onDestroyItems();
  }

  /** The images the cards of the layer's bubbles load (LayerFactory's batch sender). */
  private final imageloader.BatchSender bubbleImages = new imageloader.BatchSender();

  /** The builder of the layer's bubble, by the layer's type; null for a layer that shows none. */
  protected BaseLayerView createBubbleView() {
    return LayerFactory.getInstance().createLayer(this, bubbleImages);
  }

  /** The bubble's card is made: a layer gives it the listener that a tap on the card goes to. */
  protected void onBubbleShown(CardView card) {
  }

  /** Shows the bubble of the selected item over the map (an earlier one goes away). */
  public void showBubble() {
    hideBubble();
    BaseLayerView builder = createBubbleView();
    // A screen of one record (a dropped point's page) selects nothing on the map: its record shows.
    // The selection may be a place or another item (a transit route's stop).
    LayerItem place = getSelectedItem() != null ? getSelectedItem() : getCurrentRecord();
    if (builder == null || place == null) {
      return;
    }
    bubble = builder.buildBubble();
    if (bubble == null) {
      return;
    }
    onBubbleShown(bubble);
    AndroidVectorView view = MapsActivity.getMapsActivity(controller.getActivity()).getView();
    if (view != null && view.getMapView() != null) {
      View card = bubble.getCardView();
      view.showBubble(place.getLocation(), card, bubble, null);
    }
  }

  /** Takes the bubble away. */
  public void hideBubble() {
    if (bubble != null) {
      bubble.remove();
      View card = bubble.getCardView();
      if (card != null && card.getParent() instanceof android.view.ViewGroup) {
        ((android.view.ViewGroup) card.getParent()).removeView(card);
      }
      bubble = null;
      AndroidVectorView view = MapsActivity.getMapsActivity(controller.getActivity()).getView();
      if (view != null) {
        view.refreshMap();
      }
    }
  }

  /**
   * Opens a page of the selection (a key of PageViewFactory: 0 details, 4 list, 5 driving view, 7
   * venues, 20 information; another key throws).
   */
  public void showPage(int key) {
    if (getSelectedPlace() == null) {
      return;
    }
    shownPage = (viewFactory != null ? viewFactory : new PageViewFactory(this)).createPage(key);
    shownPage.show();
  }

  /** Back from a page of the selection: the page closes and the map shows again. */
  public void goBack() {
    if (shownPage != null) {
      shownPage.dismiss();
      shownPage = null;
    }
  }

  /** The item selection wizard is done with the selection: back to the map. */
  public void onCompleted() {
    goBack();
  }

  /** The page of the selection that shows, or null. */
  public BaseDialog getShownPage() {
    return shownPage;
  }

  /** The context of the layer's pages: the controller (its activity host and location). */
  public UiController getMapContext() {
    return controller;
  }

  /** Whether the place is starred: its item in the stars store is on. */
  public boolean isStarred(FriendRecord place) {
    Object item = SuggestServices.getInstance().getStars().getStore().getItem("cid=" + place.getId());
    return item instanceof ItemDetails && ((ItemDetails) item).isEnabled();
  }

  /** Whether a place can be starred (and compared): it has an id to store it under. */
  public static boolean canAddPhoto(FriendRecord place) {
    return place.getId() != null;
  }

  /** Whether a place can be added to My Places: it has an id. */
  public static boolean canAddReview(FriendRecord place) {
    return place.getId() != null;
  }

  /** The results the page's flags are made from: the layer's items. */
  public FriendDataSource getDetailsResults() {
    return getItems();
  }

  /** The summary of the layer that a place page's head shows: the layer's title. */
  public String getSummary() {
    return getTitle() == null ? null : getTitle().toString();
  }

  /** The layer's badge for a place: its distance from the reference point. */
  public String getBadge(FriendRecord place) {
    return DistanceLabels.format(place, getReferencePoint());
  }

  /** Whether the layer keeps an expanded or collapsed state for its places: a PlaceDetailItemSource. */
  public boolean hasExpansionState(FriendRecord place) {
    return this instanceof layer.PlaceDetailItemSource;
  }

  /** Whether the layer is a directory of places (a venue list's title says so). */
  public boolean isDirectory() {
    return false;
  }

  /** The action rows of the options page of a place (PlaceOptionsDialog): directions and call. */
  public List getActions(FriendRecord place) {
    List rows = new ArrayList();
    rows.add(new listitem.PlaceInfoItem(23, place, null, this));
    rows.add(new listitem.ActionItem(6, this, place, getBadge(place), isDirectory()));
    return rows;
  }

  /** The menu rows of the options page of a place: the layer adds none. */
  public List getMenuItems(FriendRecord place) {
    return new ArrayList();
  }

  /** An action of a page of the place (data, or the selection without it). */
  public boolean performAction(int action, int arg, Object data) {
    return handleAction(action, arg, data == null ? getSelectedPlace() : data);
  }

  /** 1400 stars the place (or unstars a starred one). */
  @Override
  public boolean handleAction(int action, int arg, Object data) {
    FriendRecord place = data instanceof FriendRecord ? (FriendRecord) data : getSelectedPlace();
    if (action == 1400 && place != null) {
      controller.savePlace(place, 0);
      return true;
    }
    if ((action == 2100 || action == 2313 || action == 2115) && place != null) {
      // My Places (its menu item, the page's add item and plus button): the place goes into the
      // stars that My Places lists (the one store that takes items), or (2115) out of them.
      if (isStarred(place) == (action == 2115)) {
        controller.savePlace(place, 0);
      }
      return true;
    }
    return super.handleAction(action, arg, data);
  }

  public CardView getBubble() {
    return bubble;
  }


  // offers2
  /** A list row for an entry of a place (the offers layer's list). */
  public static com.google.googlenav.ui.PlaceListItem toPlaceListItem(
      com.google.googlenav.common.io.protocol.ProtoBuf entry) {
    return new com.google.googlenav.ui.PlaceListItem(entry);
  }

  // lists
  /** The image request of a place's photo: its URL, loaded as a list row's picture. */
  public static com.google.googlenav.ui.ImageRequest toImageKey(
      com.google.googlenav.PhotoEntry photo) {
    return new com.google.googlenav.ui.ImageRequest(photo.getUrl(),
        com.google.googlenav.ui.MapContext.DEFAULT_IMAGE_TYPE);
  }

  // The life of a screen that shows one record or a list of them (LayerScreen, PlaceListPage,
  // FriendPlacePage): made active once made, started and stopped as its layer shows and hides,
  // released when it leaves the stack.

  /** The items are set: a screen may keep them its own way. */
  @Override
  protected void setItems(FriendDataSource items) {
    super.setItems(items);
    setDataSource(items);
  }

  @Override
  public FriendDataSource getItems() {
    return dataSource;
  }

  /** The data is set: the screen takes it as its model (setModel); none clears it. */
  protected void setDataSource(FriendDataSource source) {
    if (source == null) {
      dataSource = null;
    } else {
      setModel(source);
    }
  }

  /** Whether the screen is made active as soon as it is made. */
  protected boolean isAutoActivate() {
    return true;
  }

  public boolean isActive() {
    return active;
  }

  /** Activating the screen runs onActivated. */
  public void setActive(boolean active) {
    boolean activating = active && !this.active;
    this.active = active;
    if (activating) {
      onActivated();
    }
  }

  /** The screen became active: its decorator is made and the layer redraws. */
  public void onActivated() {
    if (decorator == null) {
      decorator = createDecorator();
    }
    repaint();
  }

  protected ScreenDecorator createDecorator() {
    return null;
  }

  /** The screen shows the record in the given state: the record is selected. */
  protected void updateState(int state, FriendRecord record) {
    this.state = state;
    for (int i = 0; dataSource != null && i < dataSource.size(); i++) {
      if (dataSource.getItem(i) == record) {
        setSelectedIndex(i);
      }
    }
  }

  /** The record the screen shows: the data source's current one, or null. */
  public FriendRecord getCurrentRecord() {
    LayerItem item = dataSource == null ? null : dataSource.current();
    return item instanceof FriendRecord ? (FriendRecord) item : null;
  }

  /** Whether the record is one of the screen's own (a layer's screen knows its records). */
  protected boolean isRecordSupported(FriendRecord record) {
    return false;
  }

  /** Whether the screen is the active layer, the one the user works with. */
  public boolean hasFocus() {
    LayerManager manager = controller.getLayerManager();
    return manager != null && manager.getActiveLayer() == this;
  }

  /** The centre that shows the current record: its location, else the given centre. */
  protected LatLng computeCenter(LatLng center, mapframework.ZoomLevel zoom) {
    FriendRecord record = getCurrentRecord();
    return record == null || record.getLocation() == null ? center : record.getLocation();
  }

  /** Whether the screen is loading; back waits while it is busy. */
  public boolean isLoading() {
    return false;
  }

  public boolean isBusy() {
    return isLoading();
  }

  /** Whether the entry of the history (a back state) is this screen's. */
  protected boolean isCurrent(Object entry) {
    return entry instanceof com.google.googlenav.ui.wizard.BackState
        && ((com.google.googlenav.ui.wizard.BackState) entry).getContext() == this;
  }

  /** Whether a layer shows under this one, the one back leads to. */
  protected boolean hasParent() {
    LayerManager manager = controller.getLayerManager();
    return manager != null && manager.getLayers().size() > 1;
  }

  /** Back to the layer under this one, which shows in the given mode. */
  protected void navigateTo(byte mode) {
    finish();
    MapLayer parent = controller.getLayerManager().getActiveLayer();
    if (parent != null) {
      parent.setMode(mode);
    }
  }

  /** The screen leaves the map. */
  public void finish() {
    controller.getLayerManager().removeLayer(this);
  }

  /** Shown again (a layer over it left): its selection's bubble shows again. */
  @Override
  public void onShown() {
    super.onShown();
    onStart();
    if (bubble == null && getSelectedItem() != null) {
      showBubble();
    }
  }

  /** Under another layer: its bubble (and card) leaves the map. */
  @Override
  public void onHidden() {
    onStop();
    hideBubble();
    super.onHidden();
  }

  protected void onStart() {
  }

  protected void onStop() {
  }

  @Override
  public void onRemoved(boolean destroying) {
    onRelease();
    hideBubble();
    super.onRemoved(destroying);
    if (destroying) {
      onDestroy();
    }
  }

  protected void onRelease() {
  }

  public void onDestroy() {
    setActive(false);
  }

  /** Whether the screen floats over the map (a card) rather than being a layer of it. */
  public boolean isFloating() {
    return false;
  }

  public boolean isInteractive() {
    return isActive();
  }

  protected boolean supportsPan() {
    return true;
  }

  protected boolean supportsZoom() {
    return true;
  }

  public boolean isScrollable() {
    return true;
  }

  /** The order items are drawn and picked in: higher priority first, then higher rank. */
  public int getPriority(LayerItem item) {
    return 0;
  }

  public int getRank(LayerItem item) {
    return 0;
  }

  /** How many entries an item stands for (its sub-items). */
  protected int getCount(LayerItem item) {
    return item.getSubItems() == null ? 0 : item.getSubItems().size();
  }

  /** Whether the current record has the default place action (the bubble's button). */
  public boolean isActionAvailable() {
    return getCurrentRecord() != null;
  }

  public void draw(Renderer renderer) {
    onDraw(renderer);
  }

  protected void onDraw(Renderer renderer) {
  }

  // The list pages' stepping (PlaceListPage).

  /** The mode the screen shows its list in. */
  protected void setDisplayMode(byte mode) {
    setMode(mode);
  }

  /** Whether back is the screen's own (goBack) rather than the map's. */
  public boolean handlesBack() {
    return false;
  }

  /** A navigation key (next 54, previous 52); whether the screen took it. */
  public boolean handleNavigation(event.WizardEvent event) {
    return false;
  }

  /** Whether stepping moves the selection. */
  protected boolean canScroll() {
    return true;
  }

  /** The map follows the selection: it moves to the selected item (when asked to). */
  protected void updateMap(boolean moveMap) {
    LayerItem item = getSelectedItem();
    if (moveMap && item != null && item.getLocation() != null) {
      mapView.setCenter(item.getLocation());
    }
    repaint();
  }

  /** The centre that shows the point at the zoom level: the point itself. */
  protected LatLng adjustCenter(LatLng point, mapframework.ZoomLevel zoom) {
    return point;
  }

  /** The screen's choice is confirmed (the list pages finish their selection); nothing by default. */
  protected void confirmSelection() {
  }

  /** Back to the screen's first state. */
  protected void resetState() {
    state = 0;
  }

  /** How far the item's bubble sits from its point, across and down (none by default). */
  public int getOffsetX(LayerItem item) {
    return 0;
  }

  public int getOffsetY(LayerItem item) {
    return 0;
  }

  // The views of a screen (0: its dialog; other numbers are the states of its wizard), kept as
  // back states so that back returns through them (PlaceListPage, MainScreen).

  /** The back state of a view of the screen (its context: the data, else the screen). */
  protected com.google.googlenav.ui.wizard.BackState createViewAction(int view, Object data) {
    return new com.google.googlenav.ui.wizard.BackState(view, data == null ? this : data);
  }

  /** Opens the view over the current one; back returns to the current one. */
  protected void pushView(int view, Object data) {
    controller.getBackStates().push(createViewAction(view, data));
    openView(view, data);
  }

  /** Shows the view in place of the screen's current one. */
  protected void switchToView(int view, Object data) {
    java.util.Stack<com.google.googlenav.ui.wizard.BackState> states = controller.getBackStates();
    if (!states.isEmpty() && isCurrent(states.peek())) {
      states.pop();
    }
    pushView(view, data);
  }

  /** Shows the view: view 0 is the screen's dialog; another view leaves the map showing. */
  protected void openView(int view, Object data) {
    if (view == 0) {
      if (dialog == null) {
        createDialog();
      }
      if (dialog != null && !dialog.isShowing()) {
        prepareDialog();
        dialog.show();
      }
    } else if (isDialogShown()) {
      dialog.dismiss();
    }
    refreshView();
  }

  /** Shows the screen's state again: its selection's bubble and the layer. */
  public void refreshView() {
    if (getSelection() != null) {
      showBubble();
    }
    repaint();
  }

  // MainScreen
  // The hooks of a screen that shows a model in a dialog over the map (MainScreen, PlaceListPage).

  /** The screen's dialog (its list or page), made by createDialog; null until then. */
  protected BaseDialog dialog;

  /** The model is set (setItems): the screen keeps it as its data source. */
  protected void setModel(FriendDataSource model) {
    dataSource = model;
  }

  /** Makes the screen's dialog (the field dialog). */
  protected void createDialog() {
  }

  public boolean isDialogShown() {
    return dialog != null && dialog.isShowing();
  }

  /** The layout of the screen's dialog. */
  public int getLayoutId() {
    return 0;
  }

  /** A key event for the screen (handleEvent). */
  protected boolean handleKeyEvent(event.WizardEvent event) {
    return false;
  }

  @Override
  protected boolean handleEvent(event.WizardEvent event) {
    return handleKeyEvent(event);
  }

  /** Logs an event of the layer (log 67) with its type and data. */
  protected void logEvent(String type, String data) {
    eventlog.Logger.log(67, type, data);
  }

  /** The screen's name and number (its usage-log labels): by default its title and type. */
  protected String getScreenName() {
    return getTitle() == null ? null : getTitle().toString();
  }

  protected int getScreenId() {
    return getLayerType();
  }

  /** The model the screen shows: its data source, as a route model. */
  protected model.BaseModel getRouteModel() {
    return (model.BaseModel) dataSource;
  }

  /** Whether keys other than '#' are held back (none by default). */
  protected boolean isInputLocked() {
    return false;
  }

  /** Selects the item at index; centre moves the map to it (the last flag: no caller sets it). */
  protected void select(int index, boolean centre, boolean unused) {
    selectItem(index);
    LayerItem item = getSelectedItem();
    if (centre && item != null && item.getLocation() != null) {
      mapView.setCenter(item.getLocation());
    }
  }

  /** The height of the screen's panel over the map, which the map keeps clear (none by default). */
  public int getOverlayHeight() {
    return 0;
  }

  /** The screen's list opens over the map, or closes (screens add their panels). */
  protected void expandList() {
  }

  protected void collapseList() {
  }

  /** Opens the help page (the one the main menu's help opens). */
  protected void showHelp() {
    controller.navigateTo(false, 316);
  }

  /** The screen's saved state: read reports whether it was read (nothing by default). */
  protected boolean readState(java.io.DataInput in) throws java.io.IOException {
    return false;
  }

  protected void writeState(java.io.DataOutput out) throws java.io.IOException {
  }

  /** Before the screen's dialog shows. */
  protected void prepareDialog() {
  }

  /** Whether the screen stays when the map's layers are reset. */
  protected boolean isPersistent() {
    return false;
  }

  /** A configuration change while the screen shows (ConfigObservers). */
  public void onConfigurationChanged(android.content.res.Configuration config) {
  }

  /** A touch on the screen's button: an action touch runs its action, another the given one. */
  public boolean onTouch(com.google.googlenav.ui.view.TouchEvent event) {
    return handleTouch(event, -1);
  }

  protected boolean handleTouch(com.google.googlenav.ui.view.TouchEvent event, int action) {
    if (event instanceof com.google.googlenav.ui.view.ActionData) {
      com.google.googlenav.ui.view.ActionData data = (com.google.googlenav.ui.view.ActionData) event;
      return handleAction(data.getActionId(), data.getArgument(), data.getData());
    }
    return handleAction(action, -1, null);
  }

  // placepage (FriendPlacePage)
  /** The factory of the screen's pages (showPage); null: the place pages of PageViewFactory. */
  protected PageViewFactory viewFactory;
  /** The host the screen's actions go to: the controller. */
  protected final UiController mapContext = controller;
  /** The touch target whose tap refreshes the screen; none unless a screen sets one. */
  protected com.google.googlenav.ui.view.TouchEvent touchTarget;

  /** The screen's record shows: its bubble over the map. */
  protected void showPage() {
    showBubble();
  }

  /**
   * Shows the screen again now (its record's bubble), on the UI thread: a page's loads finish on
   * theirs (FriendPlacePage's lookup answer comes on the dispatcher's).
   */
  protected void showNow() {
    controller.getUiHandler().post(this::showPage, false);
  }

  /** Whether the screen's page (showPage(key)) shows. */
  protected boolean isShowing() {
    return shownPage != null && shownPage.isShowing();
  }

  /** Whether the screen is on the map now: active and visible. */
  protected boolean isVisibleNow() {
    return isActive() && isVisible();
  }

  /** Whether the screen has a record to show. */
  protected boolean hasContent() {
    return getCurrentRecord() != null;
  }

  /** The screen's record. */
  public FriendRecord getFriendRecord() {
    return getCurrentRecord();
  }

  /** The screen leaves the map (finish). */
  protected void close() {
    finish();
  }

  /** The street-level imagery session of the screen's place, or null. */
  protected route.RouteSession getSession() {
    return route.RouteSession.getCurrent();
  }

  // Hooks of a single-place screen; nothing calls them yet.
  protected void drawOnScreen(com.google.googlenav.ui.DrawContext drawContext) {
  }

  public void drawOverlay(com.google.googlenav.ui.DrawContext drawContext) {
  }

  public void addCandidates(java.util.Vector candidates, LatLng location, int radius) {
  }

  protected void onReset() {
  }

  protected boolean allowsSelection() {
    return true;
  }

  protected boolean allowsDrag() {
    return true;
  }

  public boolean shouldShowTraffic(FriendRecord record) {
    return false;
  }

  public boolean isNavigable() {
    return true;
  }

  /** The screen's loads are done: it shows again. */
  protected void finishLoad() {
    refreshView();
  }

  /** The screen's data changed: the layer is drawn again. */
  protected void invalidate() {
    setDirty(true);
    repaint();
  }
}
