package app.ui.controls;

import app.map.view.MapController;

import com.google.android.apps.maps.R;

import com.google.googlenav.FriendRecord;
import com.google.googlenav.LayerItem;
import com.google.googlenav.QueryNormalizer;
import com.google.googlenav.SearchRequestBuilder;
import com.google.googlenav.ui.DisplayLine;
import com.google.googlenav.ui.LabelStyle;
import com.google.googlenav.ui.LayerOwner;
import com.google.googlenav.ui.UiController;
import com.google.googlenav.ui.wizard.BackState;

import eventlog.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import map.Projection;
import map.ViewConfig;
import mapframework.SearchRequest;

/**
 * The search results layer (type 0): the places that answer a query, as markers on the map and
 * as a list page. A new query (search) is sent to the server; its answer replaces the results
 * (applyResult) and the map shows them.
 */
public class DetailsSource extends BaseLayerScreen implements QueryNormalizer.ResultListener {

  /** Page numbers of showPage: the list of results and the details of the selected one. */
  public static final int PAGE_LIST = 4;
  public static final int PAGE_DETAILS = 5;

  /** The map the results are shown on. */
  public final MapController map;

  /** While locked, selections from the map are not acted on. */
  public boolean locked;

  private QueryNormalizer query;
  private boolean expanded;
  private int page = -1;
  private final Map<String, String> parameters = new HashMap<String, String>();

  public DetailsSource(UiController controller, Projection projection, MapController map,
      LayerOwner owner, QueryNormalizer query) {
    super(controller, projection, map, owner, new Results(new FriendRecord[0]));
    this.map = map;
    this.query = query;
  }

  @Override
  public int getLayerType() {
    return 0;
  }

  /** The search results' menu: MainMenuController reads it as MenuMode.SEARCH. */
  @Override
  public int getMenuResource() {
    return R.menu.search;
  }

  /** Sends the query for the map's current centre; its answer comes to onResult. */
  public void submit(QueryNormalizer newQuery) {
    query = newQuery;
    if (newQuery.getLocation() == null) {
      newQuery.setLocation(map.getCenter());
    }
    com.google.googlenav.AsyncTasks.TaskDispatcher.getInstance().addRequest(newQuery);
  }

  /** Searches again within this layer, for another query around the map's centre. */
  public void search(String text, SearchRequest nearBy, int zoomLevel) {
    submit(new SearchRequestBuilder().setQuery(text).setLayerType(2)
        .setListener(this).build());
  }

  /** The answer is ready: it is applied on the UI thread (DeferredActionCallback). */
  @Override
  public void onResult(QueryNormalizer answered) {
    new DeferredActionCallback(this, answered, false).onReady();
  }

  public QueryNormalizer getResults() {
    return query;
  }

  public QueryNormalizer getQuery() {
    return query;
  }

  public void updateResult(QueryNormalizer answered, boolean restore) {
    applyResult(answered, restore, true);
  }

  /**
   * Makes the answer the layer's results. Unless restoring, the selection starts over; with show
   * the map is redrawn, and an empty answer shows the code's no-result message. New results are
   * brought into view, and the one place of a "cid:" query (a saved place shown) is selected.
   */
  public void applyResult(QueryNormalizer answered, boolean restore, boolean show) {
    query = answered;
    updateItems(new Results(answered.getResults()));
    if (!restore) {
      setSelectedIndex(-1);
    }
    if (show) {
      if (answered.size() == 0) {
        controller.showMessage(com.google.googlenav.Strings.get(
            answered.isFailed() ? 109 : 433));
      } else if (!restore) {
        showAll(answered.getResults());
        if (answered.getQuery() != null && answered.getQuery().startsWith("cid:")) {
          setSelectedIndex(0);
        }
      }
      updateDisplay();
    }
  }

  /**
   * Moves the map to the middle of the places, at the closest zoom that shows them all with a
   * margin; a single place shows at least at a street's span.
   */
  private void showAll(FriendRecord[] places) {
    List<geo.LatLng> points = new java.util.ArrayList<geo.LatLng>();
    for (FriendRecord place : places) {
      if (place.getLocation() != null) {
        points.add(place.getLocation());
      }
    }
    map.showAll(points, MIN_SPAN);
  }

  /** The least span (microdegrees) that showAll zooms to: a few streets. */
  private static final int MIN_SPAN = 5000;

  /** The selected place, or null. */
  public FriendRecord getSelectedPlace() {
    LayerItem item = getSelectedItem();
    return item instanceof FriendRecord ? (FriendRecord) item : null;
  }

  @Override
  public FriendRecord getSelection() {
    return getSelectedPlace();
  }

  /**
   * The actions of a result's bubble and page: 610 (its directions button) asks for driving
   * directions from the current location to the selected place; 16 (call) dials its phone.
   */
  @Override
  public boolean handleAction(int action, int arg, Object data) {
    if (action == 100 && arg >= 0) {
      // A result's row of the list: the list closes and the result is selected (its bubble shows).
      if (chooser != null) {
        chooser.dismiss();
        chooser = null;
      }
      selectItem(arg);
      return true;
    }
    FriendRecord place = getSelectedPlace();
    if (action == 16 && place != null && place.getPhoneNumber() != null) {
      controller.getActivity().startActivity(new android.content.Intent(
          android.content.Intent.ACTION_DIAL,
          android.net.Uri.parse("tel:" + place.getPhoneNumber())));
      return true;
    }
    if (action == 610 && place != null && place.getLocation() != null) {
      controller.startRoute(new directions.DriveDirections(new directions.DirectionsRequest(
          null, directions.Endpoint.fromPlace(place.getTitle(),
          place.getAddress(false), place.getLocation()))));
      return true;
    }
    return super.handleAction(action, arg, data);
  }

  /** The results' chooser while it is open (page 4), or null. */
  private com.google.googlenav.ui.view.android.BaseDialog chooser;

  /** The menu's item of this layer (titled by the layer) opens the list of the results. */
  @Override
  protected void refresh() {
    new MenuActionHandler(this).onAction(null);
  }

  /** The list's rows hint at the bubble (238/239) once there are results to choose from. */
  public boolean showsHint() {
    return query != null && query.size() > 0;
  }

  /** The list shows the results of the query, not the features kept from earlier answers. */
  public boolean listsAllResults() {
    return false;
  }

  /** The selected result's card of rows under the map (address, directions, distance), or null. */
  private com.google.googlenav.ui.android.PlaceCardLayout placeCard;

  /**
   * A tap on a result's bubble opens its details page. The place card shows with it; a tap on one
   * of its rows goes to MenuActionHandler (directions are always offered, as in the bubble).
   */
  @Override
  protected void onBubbleShown(com.google.googlenav.ui.view.CardView card) {
    card.setCardListener(new ShowDetailsAction(this));
    FriendRecord place = getSelectedPlace();
    placeCard = new com.google.googlenav.ui.android.PlaceCardLayout(
        com.google.googlenav.ui.view.TouchscreenButtons.getInstance().getButtonContainer(),
        new MenuActionHandler(this), place, true, place.getStreetView() != null);
  }

  @Override
  public void hideBubble() {
    super.hideBubble();
    if (placeCard != null) {
      placeCard.remove();
      placeCard = null;
    }
  }

  /** Logs a results event with the query and the place it concerns. */
  public void recordEvent(int event, Object place) {
    String title = place instanceof FriendRecord ? ((FriendRecord) place).getTitle() : null;
    Logger.log(event, "q=" + (query == null ? "" : query.getQuery()),
        title == null ? parameters.toString() : "t=" + title);
  }

  public void setParameter(String key, String value) {
    parameters.put(key, value);
  }

  public void pushState(BackState state) {
    controller.getActivityHost().getBackStack().push(state);
  }

  /** The results layer opens no menus of its own. */
  public void hideMenus() {
  }

  public void onWizardFinished() {
    refreshContent();
  }

  /** Builds the markers again from the current results. */
  public void recalculate() {
    if (query != null) {
      updateItems(new Results(query.getResults()));
    }
  }

  public void redraw() {
    repaint();
  }

  public void refreshContent() {
    recalculate();
    updateDisplay();
  }

  public void resetView() {
    setSelectedIndex(-1);
    page = -1;
    repaint();
  }

  public void setExpanded(boolean expanded) {
    this.expanded = expanded;
  }

  public boolean isExpanded() {
    return expanded;
  }

  @Override
  public void showPage(int page) {
    this.page = page;
    if (page == PAGE_LIST) {
      // The results layer's page 4 is the list of its results (the chooser), not a place's page.
      chooser = new BubbleMenu(this).createView();
      chooser.show();
    } else {
      super.showPage(page);
    }
    repaint();
  }

  public int getPage() {
    return page;
  }

  public void updateDisplay() {
    repaint();
  }

  /** The detail lines of a place: its address and phone number. */
  public void addDetails(FriendRecord place, List<DisplayLine> lines) {
    String address = place.getAddress(false);
    if (address != null) {
      lines.add(DisplayLine.create(address, LabelStyle.ADDRESS));
    }
    if (place.getPhoneNumber() != null) {
      lines.add(DisplayLine.create(place.getPhoneNumber(), LabelStyle.ADDRESS_DETAIL));
    }
  }

  // A chooser's choice is an action on the selected place.

  public void beforeAction(int requestCode) {
    hideMenus();
  }

  public Object getState() {
    return getSelection();
  }

  public boolean performAction(int action, int requestCode, BackState state) {
    if (state != null) {
      pushState(state);
    }
    return handleAction(action, requestCode, getSelectedPlace());
  }

  // ReportOverlay: a results layer made for a query it is given (the offers layer, type 26)
  /** The view the details show in: the list of the results, or a result's dialog; or null. */
  protected com.google.googlenav.ui.view.android.ViewDialog detailsView;
  /** Makes the rows of the details view off the UI thread. */
  protected final ListLoader listLoader = new ListLoader();
  /** Whether the layer may open an item by itself; off once the user opened one. */
  protected boolean autoOpen = true;
  /** The index of the item the user opened last, or -1. */
  protected int clickedIndex = -1;

  /** A layer for the query, whose results are its items. The view settings and kind are not read. */
  public DetailsSource(UiController controller, Projection projection, MapController map,
      LayerOwner owner, QueryNormalizer query, ViewConfig config, int kind) {
    this(controller, projection, map, owner, query);
    setItems(new Results(query.getResults()));
  }

  /** The same, with the items given as two lists. */
  public DetailsSource(UiController controller, Projection projection, MapController map,
      LayerOwner owner, com.google.googlenav.StackPair items, QueryNormalizer query,
      ViewConfig config, int kind) {
    this(controller, projection, map, owner, query);
    setItems(items);
  }

  /** The id the layer's view state is kept under. */
  public int getViewStateId() {
    return 0;
  }

  /** Whether a result with cards shows them (in a dialog) instead of the details page. */
  protected boolean showsCards() {
    return false;
  }

  protected boolean requestInitialFocus(boolean takeInitialFocus) {
    return takeInitialFocus;
  }

  protected boolean acceptsQuery(QueryNormalizer answered) {
    return true;
  }

  public FriendRecord getSelectedRecord() {
    return getSelectedPlace();
  }

  /** The results come with the answer to the query (applyResult): nothing more to load. */
  protected void startLoading() {
  }

  /** The query to send again for this layer. */
  protected QueryNormalizer buildQuery() {
    return getQuery();
  }

  /** Opens an item of the results: the details view closes and the item is selected. */
  protected void openItem(int index) {
    closeDetails();
    selectItem(index);
  }

  public void closeDetails() {
    if (isDetailsShowing()) {
      detailsView.dismiss();
    }
  }

  public boolean isDetailsShowing() {
    return detailsView != null && detailsView.isShowing();
  }

  public void refreshDetails() {
    refreshView();
  }

  /** The layer's rank among the overlays, and the data its events are logged with. */
  private byte priority;
  private String logData;

  public void setPriority(byte priority) {
    this.priority = priority;
  }

  public void setLogData(String logData) {
    this.logData = logData;
  }

  protected void onItemShown(int key, Object source) {
  }

  protected void onItemHidden(int key, Object source) {
  }

  /** The results as the layer's items; also the friends list's records. */
  public static class Results extends com.google.googlenav.ListDataSource {
    public Results(FriendRecord[] places) {
      records.addAll(java.util.Arrays.asList(places));
      select(-1);
    }
  }
}
