package request;

import android.os.Handler;
import android.os.Looper;

import com.google.googlenav.AsyncTasks;
import com.google.googlenav.FriendRecord;
import com.google.googlenav.ui.MapContext;

import directions.LayerOption;
import directions.Route;
import directions.RouteStore;
import geo.LatLng;

/**
 * The route the route options ask for: from the place picked (the start place and point) to the
 * route's end, in the travel mode of the route the options were opened on (requestData). It goes
 * to the server as a route request (directions.RouteRequest); the listener hears the answer.
 */
public class RouteRequest implements AsyncTasks.ResponseListener {
  private final int status;
  private final FriendRecord startPlace;
  private final LatLng startPoint;
  private final Route endPoint;
  private final int travelMode;
  private final String title;
  private final RequestListener listener;
  private directions.RouteRequest pending;

  public RouteRequest(int status, String notes, Object unused, FriendRecord startPlace,
      LatLng startPoint, boolean saveToProfile, int flags, Route endPoint, int stepType,
      int stepIndex, int alternative, Object requestData, String website, String title,
      RequestListener listener) {
    this.status = status;
    this.startPlace = startPlace;
    this.startPoint = startPoint;
    this.endPoint = endPoint;
    this.travelMode = requestData instanceof Integer ? (Integer) requestData : 0;
    this.title = title;
    this.listener = listener;
  }

  /** The option the request was made for. */
  public int getStatus() {
    return status;
  }

  public FriendRecord getStartPlace() {
    return startPlace;
  }

  public Route getEndPoint() {
    return endPoint;
  }

  public int getTravelMode() {
    return travelMode;
  }

  /** The server's answer, once the listener heard of it. */
  public directions.RouteRequest getAnswer() {
    return pending;
  }

  /** Asks the server for the route. */
  public void send() {
    LayerOption[] nodes = {
        new LayerOption(startPoint, startPlace == null ? null : startPlace.getTitle(), null),
        new LayerOption(endPoint.getPlace().getLocation(), title, null)};
    AsyncTasks.TaskDispatcher.getInstance().addListener(this);
    RouteStore store = RouteStore.getInstance(MapContext.getContext());
    try {
      pending = store.requestRoute(nodes, travelMode);
    } finally {
      store.close();
    }
  }

  @Override
  public void onComplete(AsyncTasks.BaseRequest request) {
    // Checked on the main thread: the answer may come before send has kept its request.
    new Handler(Looper.getMainLooper()).post(() -> {
      if (request == pending) {
        AsyncTasks.TaskDispatcher.getInstance().removeListener(this);
        listener.onComplete(this);
      }
    });
  }

  @Override
  public void onError(int errorCode, boolean selfRecoverable, String errorText) {
  }

  @Override
  public void onCancelled(AsyncTasks.BaseRequest request) {
    // The request failed for good or was dropped: the listener hears of it with no route.
    new Handler(Looper.getMainLooper()).post(() -> {
      if (request == pending) {
        AsyncTasks.TaskDispatcher.getInstance().removeListener(this);
        listener.onComplete(this);
      }
    });
  }
}
