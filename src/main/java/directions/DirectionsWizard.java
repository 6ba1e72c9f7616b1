package directions;

import android.os.Handler;
import android.os.Looper;

import com.google.googlenav.AsyncTasks;
import com.google.googlenav.FriendRecord;
import com.google.googlenav.QueryNormalizer;
import com.google.googlenav.SearchRequestBuilder;
import com.google.googlenav.Strings;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.MapContext;
import com.google.googlenav.ui.ParentScreen;
import com.google.googlenav.ui.UiController;
import com.google.googlenav.ui.view.MapOptionItem;
import com.google.googlenav.ui.view.android.RouteDetailPage;
import com.google.googlenav.ui.view.android.SuggestActivity;

import app.location.GmmLocation;
import app.location.LocationProvider;
import geo.LatLng;
import places.PlaceRef;
import route.DrivingRoute;
import route.Route;
import route.TransitRoute;

import java.util.ArrayList;
import java.util.List;

/**
 * The directions screen: it holds the two ends the user asks about and the travel mode, opens the
 * directions entry (SuggestActivity) to type them, resolves typed places through a search near
 * the map, asks the server for the route (RouteRequest through the routing hub) and shows the
 * answer on the route page (RouteDetailPage), whose actions come back here.
 */
public class DirectionsWizard implements ParentScreen, AsyncTasks.ResponseListener {
  private final UiController controller;
  private final RouteState state = new RouteState();
  private final MapOptionItem option;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private SuggestActivity entry;
  private RouteDetailPage page;
  private Route route;
  private RouteRequest pending;
  private DirectionsLayer layer;
  /** The time chosen for transit routes (the date step), or null for the default. */
  private TimeOption time;

  public DirectionsWizard(UiController controller) {
    this.controller = controller;
    this.option = new MapOptionItem(null, state, 0);
  }

  /**
   * Directions a command asks for (a map link): both ends give the route, else the entry opens (a
   * missing start is the current location, when there is a fix).
   */
  public void start(RouteCommand command) {
    DirectionsRequest request = command.getRequest();
    state.setOrigin(toPlace(request.getStart() == null ? Endpoint.myLocation()
        : request.getStart()));
    state.setDestination(request.getDestination() == null ? null
        : toPlace(request.getDestination()));
    option.type = command.getTravelMode();
    if (command instanceof TransitDirections) {
      time = ((TransitDirections) command).getTime();
    }
    if (state.getOrigin() == null || state.getDestination() == null) {
      showEntry();
    } else {
      requestRoute();
    }
  }

  private static PlaceRef toPlace(Endpoint end) {
    if (end.isMyLocation()) {
      return myLocation();
    }
    if (end.getName() != null) {
      return PlaceRef.fromPlace(end.getName(), end.getAddress(), LatLng.parse(end.getQuery()));
    }
    return PlaceRef.fromText(end.getQuery());
  }

  private static PlaceRef myLocation() {
    LocationProvider provider = LocationProvider.getInstance();
    GmmLocation fix = provider == null ? null : provider.getLocation();
    return fix == null ? null : PlaceRef.fromLatLng(fix.getPoint(), fix.getIndoor());
  }

  /** Opens the directions entry; an empty start is the current location. */
  public void showEntry() {
    if (state.getOrigin() == null) {
      state.setOrigin(myLocation());
    }
    if (entry == null) {
      entry = new SuggestActivity(this, option);
    } else {
      entry.refreshSuggestions();
    }
    entry.show();
  }

  public SuggestActivity getEntry() {
    return entry;
  }

  public RouteDetailPage getPage() {
    return page;
  }

  public RouteState getState() {
    return state;
  }

  public int getTravelMode() {
    return option.type;
  }

  /** Resolves the ends that are text only, then asks for the route between them. */
  public void requestRoute() {
    final PlaceRef from = state.getOrigin();
    final PlaceRef to = state.getDestination();
    if (from == null || to == null) {
      return;
    }
    if (from.getPoint() == null) {
      resolve(from, true);
    } else if (to.getPoint() == null) {
      resolve(to, false);
    } else {
      sendRoute(from, to);
    }
  }

  /** Searches for a typed place near the map centre; its first result becomes that end. */
  private void resolve(final PlaceRef place, final boolean origin) {
    QueryNormalizer search = new SearchRequestBuilder().setQuery(place.getTitle())
        .setLocation(controller.getMapController().getCenter())
        .setListener(new QueryNormalizer.ResultListener() {
          @Override
          public void onResult(final QueryNormalizer query) {
            handler.post(new Runnable() {
              @Override
              public void run() {
                onResolved(place, origin, query);
              }
            });
          }
        }).build();
    AsyncTasks.TaskDispatcher.getInstance().addRequest(search);
  }

  private void onResolved(PlaceRef place, boolean origin, QueryNormalizer query) {
    if (query.isFailed() || query.size() == 0) {
      // No place of that name: the search's own no-result message.
      MapContext.showToast(Strings.get(433), 0);
      showEntry();
      return;
    }
    FriendRecord found = query.get(0);
    PlaceRef resolved = PlaceRef.fromPlace(found.getTitle(), found.getAddress(false),
        found.getLocation());
    if (origin) {
      state.setOrigin(resolved);
    } else {
      state.setDestination(resolved);
    }
    requestRoute();
  }

  private void sendRoute(PlaceRef from, PlaceRef to) {
    LayerOption[] nodes = {new LayerOption(from.getPoint(), from.getTitle(), null),
        new LayerOption(to.getPoint(), to.getTitle(), null)};
    AsyncTasks.TaskDispatcher.getInstance().addListener(this);
    RouteStore store = RouteStore.getInstance(controller.getActivity());
    try {
      pending = option.type == 1 ? store.requestRoute(nodes, 1, getTime())
          : store.requestRoute(nodes, option.type);
    } finally {
      store.close();
    }
  }

  @Override
  public void onComplete(final AsyncTasks.BaseRequest request) {
    // Checked on the main thread: the answer may come before sendRoute has kept its request.
    handler.post(new Runnable() {
      @Override
      public void run() {
        if (request == pending) {
          AsyncTasks.TaskDispatcher.getInstance().removeListener(DirectionsWizard.this);
          onRoute(pending);
        }
      }
    });
  }

  @Override
  public void onError(int errorCode, boolean selfRecoverable, String errorText) {
  }

  /** Shows the route found; without one the entry opens again to change the ends. */
  void onRoute(RouteRequest request) {
    pending = null;
    if (request.getStatus() != RouteRequest.STATUS_FOUND || request.getRouteProto() == null) {
      showEntry();
      return;
    }
    route = toRoute(request.getRouteProto(), option.type, state.getOrigin(),
        state.getDestination());
    if (entry != null && entry.isShowing()) {
      entry.dismiss();
    }
    if (page != null && page.isShowing()) {
      page.dismiss();
    }
    // The route's line on the map, under the route page.
    if (layer == null) {
      layer = new DirectionsLayer(controller, this);
    }
    layer.setRoute(route);
    controller.getLayerManager().showLayer(layer);
    page = new RouteDetailPage(this, route);
    page.show();
  }

  /** The route the route options asked for (request.RouteRequest): its ends and the answer show. */
  public void showRoute(request.RouteRequest options) {
    FriendRecord from = options.getStartPlace();
    FriendRecord to = options.getEndPoint().getPlace();
    state.setOrigin(PlaceRef.fromPlace(from.getTitle(), from.getLocation(), false, 0, 0));
    state.setDestination(PlaceRef.fromPlace(to.getTitle(), to.getLocation(), false, 0, 0));
    onRoute(options.getAnswer());
  }

  /** The route of an answer (NavigationRouteTypes.ROUTE): points, steps, seconds and meters. */
  static Route toRoute(ProtoBuf proto, int mode, PlaceRef from, PlaceRef to) {
    List<LatLng> path = new ArrayList<LatLng>();
    for (int i = 0; i + 1 < proto.getCount(1); i += 2) {
      path.add(new LatLng(proto.getInt(1, i), proto.getInt(1, i + 1)));
    }
    List<Route.Step> steps = new ArrayList<Route.Step>();
    for (int i = 0; i < proto.getCount(2); i++) {
      ProtoBuf step = proto.getProtoBuf(2, i);
      ProtoBuf guidance = step.has(19) ? step.getProtoBuf(19) : null;
      int at = step.getInt(5);
      steps.add(new Route.Step(step.getString(2), guidance == null ? 0 : guidance.getInt(1),
          guidance == null ? 0 : guidance.getInt(2), step.getInt(4),
          at >= 0 && at < path.size() ? path.get(at) : null));
      if (guidance != null && guidance.getInt(1) == 7) {
        // A ride: the step's street name is the line it boards.
        steps.get(i).setLine(step.getString(16));
      }
    }
    int seconds = proto.getInt(3);
    int meters = proto.getInt(4);
    if (mode == 0) {
      return new DrivingRoute(from, to, steps, path, seconds, meters);
    }
    if (mode == 1) {
      return new TransitRoute(from, to, steps, path, seconds, meters);
    }
    return new Route(mode, from, to, steps, path, seconds, meters);
  }

  /** The time transit routes are asked for: the one chosen, else the app's default. */
  public TimeOption getTime() {
    return time != null ? time : MapContext.getInstance().getTransitOptions();
  }

  /** The directions layer on the map, once a route has been shown. */
  public DirectionsLayer getLayer() {
    return layer;
  }

  public Route getRoute() {
    return route;
  }

  @Override
  public boolean handleAction(int action, int arg, Object data) {
    switch (action) {
      case 212:
      case 214:
        // Search: the ends as typed (the entry keeps them as they change); the entry's search
        // button has checked them, its menu item and Enter key have not.
        requestRoute();
        return true;
      case 236:
        // From the entry: the route; from the route page: the route on the map.
        if (page != null && page.isShowing()) {
          showOnMap(route.getSelectedStep());
        } else {
          requestRoute();
        }
        return true;
      case 213:
        // Clear both ends.
        state.setOrigin(null);
        state.setDestination(null);
        if (entry != null && entry.isShowing()) {
          entry.refreshSuggestions();
        }
        return true;
      case 232:
      case 233:
      case 234:
      case 235:
        // Another travel mode: 232 driving, 233 transit, 234 walking, 235 bicycling.
        keepShownRoute();
        option.type = action - 232;
        requestRoute();
        return true;
      case 1:
        // The route page's routes item: the route's options; the route is its one alternative.
        List<Object> alternatives = new ArrayList<Object>();
        alternatives.add(new listitem.RouteListItem(route.getName()));
        controller.getActivityHost().getRouteOptionsWizardStep().setup(route, state, -1,
            route.getSelectedStep(), alternatives);
        return true;
      case 237:
        if (page != null) {
          page.toggleTravelModeDialog();
        }
        return true;
      case 203:
        // The route page's help item: the help page, as the main menu's help opens it.
        controller.navigateTo(false, 316);
        return true;
      case 238:
      case 239:
        // The end point's title or address row: change the ends.
        keepShownRoute();
        showEntry();
        return true;
      case 200:
        // A step of the list: the map shows it.
        showOnMap(arg);
        return true;
      case 202:
        // The transit route's time row: the date and time step; the route is asked again for the
        // time chosen.
        controller.getActivityHost().getDateTimeWizardStep().start(getTime(),
            new com.google.googlenav.ui.wizard.DateChosenListener() {
              @Override
              public void onDateChosen(TimeOption chosen) {
                time = chosen;
                requestRoute();
              }
            });
        return true;
      default:
        return false;
    }
  }

  /**
   * The route page's actions (the entry closed) work on the route shown: ends typed in an entry
   * that was backed out of, and a mode whose route did not come, are dropped.
   */
  private void keepShownRoute() {
    if (route != null && (entry == null || !entry.isShowing())) {
      state.setOrigin(route.getStartPoint());
      state.setDestination(route.getEndPoint());
      option.type = route.getTravelMode();
    }
  }

  /** Shows a step of the route (or its start) on the map, closing the route page. */
  private void showOnMap(int step) {
    if (route == null) {
      return;
    }
    route.setSelectedStep(step);
    LatLng point = step >= 0 && step < route.getStepCount()
        ? route.getStep(step).getPoint() : null;
    if (point == null && !route.getPath().isEmpty()) {
      point = route.getPath().get(0);
    }
    if (page != null) {
      page.dismiss();
    }
    if (point != null) {
      // The route comes into view first: from a zoom far out a move to the step is too small to
      // be made.
      controller.getMapController().showAll(route.getPath(), 0);
      controller.getMapController().animateTo(point, null);
    }
  }

  /** The time row (action 202) of a transit route: its date and time can be chosen. */
  public boolean showsRangeOption() {
    return route != null && route.isTransit();
  }

  /** Saving routes to My Places needs the places store; not offered. */
  public boolean canSaveRoute(Route route) {
    return false;
  }

  public boolean canShowOnMap() {
    return route != null && !route.getPath().isEmpty();
  }

  public boolean canSendToCar() {
    return false;
  }

  public boolean isSaved() {
    return false;
  }

  public boolean canOpenInMaps(LatLng point) {
    return false;
  }

  /** The "by mode" line under the address is shown. */
  public static boolean isModeLineHidden() {
    return false;
  }
}
