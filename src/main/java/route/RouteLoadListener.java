package route;

/** Told when a RouteLoader has finished loading (its photo and traffic flag). */
public interface RouteLoadListener {
  void onRouteLoaded(RouteLoader loader);
}
