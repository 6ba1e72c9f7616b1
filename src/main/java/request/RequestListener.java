package request;

/** Hears that a route options request was answered. */
public interface RequestListener {
  void onComplete(RouteRequest request);
}
