package route;

import java.net.URL;

/**
 * The street-level imagery session of a place: the page of the imagery shown. A place page ends
 * the session (clear) when it opens the imagery of its point.
 */
public class RouteSession {
  private static RouteSession current;

  private final URL url;

  private RouteSession(URL url) {
    this.url = url;
  }

  /** The session under way, or null. */
  public static RouteSession getCurrent() {
    return current;
  }

  public static void clear() {
    current = null;
  }

  public URL getUrl() {
    return url;
  }
}
