package com.google.googlenav.ui.wizard;

import android.os.Handler;
import android.os.Looper;

import com.google.googlenav.AsyncTasks;
import com.google.googlenav.FriendRecord;
import com.google.googlenav.QueryNormalizer;
import com.google.googlenav.SearchRequestBuilder;
import com.google.googlenav.Strings;
import com.google.googlenav.ui.MapContext;
import com.google.googlenav.ui.ParentScreen;
import com.google.googlenav.ui.UiController;
import com.google.googlenav.ui.view.android.RouteDetailPage;

import directions.DirectionsRequest;
import directions.Endpoint;
import directions.TransitDirections;
import route.Route;
import route.StopRoute;

import java.util.List;

/**
 * The transit station page's screen (a map link's ftid): looks the stop up by its feature id with a
 * place search, then shows it (a Route in its stop form, with its lines and services) on a
 * RouteDetailPage whose rows send their actions here.
 */
public class StationWizard implements ParentScreen {
  private final UiController controller;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private Route station;
  private RouteDetailPage page;

  public StationWizard(UiController controller) {
    this.controller = controller;
  }

  /** Looks up the stop with this feature id and shows its page. */
  public void start(String stationId) {
    QueryNormalizer search = new SearchRequestBuilder().setQuery("cid:" + stationId)
        .setLocation(controller.getMapController().getCenter())
        .setListener(new QueryNormalizer.ResultListener() {
          @Override
          public void onResult(final QueryNormalizer query) {
            handler.post(new Runnable() {
              @Override
              public void run() {
                onStation(query);
              }
            });
          }
        }).build();
    AsyncTasks.TaskDispatcher.getInstance().addRequest(search);
  }

  void onStation(QueryNormalizer query) {
    if (query.isFailed() || query.size() == 0) {
      // No stop with that id: the search's own no-result message.
      MapContext.showToast(Strings.get(433), 0);
      return;
    }
    if (page != null && page.isShowing()) {
      page.dismiss();
    }
    station = new StopRoute(query.get(0));
    page = new RouteDetailPage(this, station);
    page.show();
  }

  /**
   * The page's rows: the stop number row (215) shows the stop on the map; a line row (217, its
   * line as the argument) asks for transit directions from the stop toward where the line runs.
   */
  @Override
  public boolean handleAction(int action, int arg, Object data) {
    if (station == null || (action != 215 && (action != 217 || arg < 0
        || arg >= station.getLineCount()))) {
      return false;
    }
    FriendRecord stop = station.getPlacemark();
    page.dismiss();
    if (action == 215) {
      controller.getMapController().animateTo(stop.getLocation(),
          controller.getMapController().getZoom());
    } else {
      controller.startRoute(new TransitDirections(new DirectionsRequest(
          Endpoint.fromPlace(stop.getTitle(), stop.getAddress(false), stop.getLocation()),
          Endpoint.fromQuery(((StopRoute) station).getLineRoute(arg))),
          MapContext.getInstance().getTransitOptions()));
    }
    return true;
  }

  public Route getRoute() {
    return station;
  }

  public RouteDetailPage getPage() {
    return page;
  }

  /** The services of a stop, one per line. */
  public static String describeServices(List<String> services) {
    StringBuilder text = new StringBuilder();
    for (String service : services) {
      if (text.length() > 0) {
        text.append('\n');
      }
      text.append(service);
    }
    return text.toString();
  }
}
