package directions;

import java.util.ArrayList;

/** The ends of a route, the origin first. */
public class RouteList extends ArrayList<Route> {
}
