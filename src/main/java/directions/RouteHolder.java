package directions;

/** The type of the navigation service's routeHolder field; the service never reads or sets it. */
public class RouteHolder {
}
