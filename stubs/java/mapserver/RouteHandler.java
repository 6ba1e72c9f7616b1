// Stand-in for the map server's navigation routing (directions.RouteRequest, request type 31):
// decodes the request with protos.NavigationRouteTypes, snaps each waypoint to the nearest node
// of the road network in stubs/data/roads.txt, finds the fastest path through the waypoints in
// order (Dijkstra over road lengths and speeds) and answers it as a route: its points, its steps
// (one at the start, one where the road name changes, one on arrival; each step after the first
// has a guidance point 200 m before its maneuver) and its duration. A transit request (travel
// mode 1) is answered over the transit stops of stubs/data/places.txt (see transit below).
// Step types as written here: 0 head off, 1 arrive, 3 turn, 4 U-turn, 5 slight turn, 6 sharp
// turn; sides 1 left, 2 right. A step's text is the name of the road it leads onto (data, not UI
// text). A waypoint without a position is found by its name among the places of places.txt.
package mapserver;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoUtil;
import directions.RouteRequest;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import protos.NavigationRouteTypes;

final class RouteHandler implements MapServer.Handler {
  /** Waypoints further than this from every node have no route. */
  private static final double MAX_SNAP_METERS = 2000;
  /** Walking (travel mode 2) and bicycling (mode 3) speeds in m/s; other modes take the roads' speeds. */
  private static final double[] MODE_METERS_PER_SECOND = {0, 0, 5 / 3.6, 15 / 3.6};
  /** How far before a maneuver its guidance point (type 1) lies. */
  private static final double GUIDANCE_POINT_METERS = 200;

  private final List<double[]> nodes = new ArrayList<double[]>();
  private final Map<String, Integer> ids = new HashMap<String, Integer>();
  /** Per node: edges as {to, road index, meters, seconds}. */
  private final List<List<double[]>> edges = new ArrayList<List<double[]>>();
  private final List<String> roads = new ArrayList<String>();

  static void register(Map<Integer, MapServer.Handler> handlers) {
    handlers.put(RouteRequest.TYPE, new RouteHandler(new File(MapServer.DATA, "roads.txt")));
  }

  RouteHandler(File data) {
    try {
      for (String line : Files.readAllLines(data.toPath(), StandardCharsets.UTF_8)) {
        if (line.startsWith("node ")) {
          String[] f = line.trim().split("\\s+");
          ids.put(f[1], nodes.size());
          nodes.add(new double[] {Double.parseDouble(f[2]), Double.parseDouble(f[3])});
          edges.add(new ArrayList<double[]>());
        } else if (line.startsWith("road|")) {
          String[] f = line.split("\\|");
          int road = roads.size();
          roads.add(f[1]);
          double metersPerSecond = Double.parseDouble(f[2]) / 3.6;
          String[] along = f[3].trim().split("\\s+");
          for (int i = 0; i + 1 < along.length; i++) {
            int a = ids.get(along[i]);
            int b = ids.get(along[i + 1]);
            double m = meters(nodes.get(a), nodes.get(b));
            edges.get(a).add(new double[] {b, road, m, m / metersPerSecond});
            edges.get(b).add(new double[] {a, road, m, m / metersPerSecond});
          }
        }
      }
    } catch (IOException e) {
      throw new IllegalStateException("road data " + data, e);
    }
  }

  @Override
  public void answer(DataInputStream in, DataOutputStream out) throws IOException {
    ProtoBuf request = ProtoUtil.readProto(NavigationRouteTypes.REQUEST, in);
    ProtoBuf response = new ProtoBuf(NavigationRouteTypes.RESPONSE);
    int count = request.getCount(1);
    if (count < 2) {
      response.setInt(1, 2);
      ProtoUtil.writeTo(out, response);
      return;
    }
    if (request.getInt(2) == 1) {
      ProtoBuf route = transit(request.getProtoBuf(1, 0), request.getProtoBuf(1, count - 1));
      response.setInt(1, route == null ? 1 : 0);
      if (route != null) {
        response.addProtoBuf(2, route);
      }
      ProtoUtil.writeTo(out, response);
      return;
    }
    int mode = request.getInt(2);
    double modeSpeed = mode >= 0 && mode < MODE_METERS_PER_SECOND.length ? MODE_METERS_PER_SECOND[mode] : 0;
    int[] stops = new int[count];
    for (int i = 0; i < count; i++) {
      ProtoBuf waypoint = request.getProtoBuf(1, i);
      stops[i] = waypoint.has(1)
          ? nearest(waypoint.getInt(1) / 1e6, waypoint.getInt(2) / 1e6)
          : resolve(waypoint.has(3) ? waypoint.getString(3) : "", i > 0 ? stops[i - 1] : -1);
    }
    // The path as nodes, with the road that leads to each (-1 at the start).
    List<Integer> path = new ArrayList<Integer>();
    List<Integer> via = new ArrayList<Integer>();
    double seconds = 0;
    path.add(stops[0]);
    via.add(-1);
    for (int i = 0; i + 1 < count && stops[0] >= 0; i++) {
      if (stops[i] < 0 || stops[i + 1] < 0) {
        stops[0] = -1;
        break;
      }
      double[] legSeconds = new double[1];
      if (!shortestPath(stops[i], stops[i + 1], path, via, legSeconds,
          java.util.Collections.<Long>emptySet(), modeSpeed)) {
        stops[0] = -1;
        break;
      }
      seconds += legSeconds[0];
    }
    if (stops[0] < 0 || path.size() < 2) {
      response.setInt(1, 1);
    } else {
      response.setInt(1, 0);
      response.addProtoBuf(2, route(path, via, seconds));
      alternatives(stops, request.getInt(7), path, response, modeSpeed);
    }
    ProtoUtil.writeTo(out, response);
  }

  /**
   * When more routes are asked for (at most 3): the fastest paths through the same stops on which
   * the roads of the routes found so far take three times as long, each one different.
   */
  private void alternatives(int[] stops, int wanted, List<Integer> best, ProtoBuf response,
      double modeSpeed) {
    List<List<Integer>> found = new ArrayList<List<Integer>>();
    found.add(best);
    java.util.Set<Long> used = new java.util.HashSet<Long>();
    for (int k = 1; k < Math.min(wanted, 3); k++) {
      for (List<Integer> p : found) {
        for (int i = 0; i + 1 < p.size(); i++) {
          used.add((long) p.get(i) * nodes.size() + p.get(i + 1));
          used.add((long) p.get(i + 1) * nodes.size() + p.get(i));
        }
      }
      List<Integer> path = new ArrayList<Integer>();
      List<Integer> via = new ArrayList<Integer>();
      path.add(stops[0]);
      via.add(-1);
      double seconds = 0;
      for (int i = 0; i + 1 < stops.length; i++) {
        double[] legSeconds = new double[1];
        if (!shortestPath(stops[i], stops[i + 1], path, via, legSeconds, used, modeSpeed)) {
          return;
        }
        seconds += legSeconds[0];
      }
      if (!found.contains(path) && path.size() > 1) {
        found.add(path);
        response.addProtoBuf(2, route(path, via, seconds));
      }
    }
  }

  /** Appends the fastest path from a to b at the roads' speeds (see below). */
  private boolean shortestPath(int a, int b, List<Integer> path, List<Integer> via, double[] time) {
    return shortestPath(a, b, path, via, time, java.util.Collections.<Long>emptySet(), 0);
  }

  /**
   * Appends the fastest path from a to b (without a) to path and via; false when there is none.
   * The edges (from * node count + to) in slow take three times as long; a mode speed above 0
   * (m/s) times every road at that speed.
   */
  private boolean shortestPath(int a, int b, List<Integer> path, List<Integer> via, double[] time,
      java.util.Set<Long> slow, double modeSpeed) {
    double[] real = new double[nodes.size()];
    if (a == b) {
      return true;
    }
    double[] best = new double[nodes.size()];
    int[] from = new int[nodes.size()];
    int[] road = new int[nodes.size()];
    Arrays.fill(best, Double.MAX_VALUE);
    best[a] = 0;
    PriorityQueue<double[]> queue = new PriorityQueue<double[]>((x, y) -> Double.compare(x[1], y[1]));
    queue.add(new double[] {a, 0});
    while (!queue.isEmpty()) {
      double[] head = queue.poll();
      int n = (int) head[0];
      if (head[1] > best[n]) {
        continue;
      }
      for (double[] e : edges.get(n)) {
        int to = (int) e[0];
        double seconds = modeSpeed > 0 ? e[2] / modeSpeed : e[3];
        double cost = slow.contains((long) n * nodes.size() + to) ? 3 * seconds : seconds;
        if (best[n] + cost < best[to]) {
          best[to] = best[n] + cost;
          real[to] = real[n] + seconds;
          from[to] = n;
          road[to] = (int) e[1];
          queue.add(new double[] {to, best[to]});
        }
      }
    }
    if (best[b] == Double.MAX_VALUE) {
      return false;
    }
    List<Integer> back = new ArrayList<Integer>();
    for (int n = b; n != a; n = from[n]) {
      back.add(0, n);
    }
    for (int n : back) {
      path.add(n);
      via.add(road[n]);
    }
    time[0] = real[b];
    return true;
  }

  private ProtoBuf route(List<Integer> path, List<Integer> via, double seconds) {
    ProtoBuf route = new ProtoBuf(NavigationRouteTypes.ROUTE);
    for (int n : path) {
      route.addInt(1, (int) Math.round(nodes.get(n)[0] * 1e6));
      route.addInt(1, (int) Math.round(nodes.get(n)[1] * 1e6));
    }
    // Step points: the start, each node where the next road differs, the end.
    List<Integer> at = new ArrayList<Integer>();
    at.add(0);
    for (int i = 1; i + 1 < path.size(); i++) {
      if (!via.get(i + 1).equals(via.get(i))) {
        at.add(i);
      }
    }
    at.add(path.size() - 1);
    double[] along = new double[path.size()];
    for (int i = 1; i < path.size(); i++) {
      along[i] = along[i - 1] + meters(nodes.get(path.get(i - 1)), nodes.get(path.get(i)));
    }
    for (int s = 0; s < at.size(); s++) {
      int i = at.get(s);
      boolean last = s == at.size() - 1;
      String name = roads.get(via.get(last ? i : i + 1));
      ProtoBuf guidance = new ProtoBuf(NavigationRouteTypes.GUIDANCE);
      int type = s == 0 ? 0 : last ? 1 : 3;
      int side = 0;
      if (s > 0 && !last) {
        double turn = bearing(path.get(i), path.get(i + 1)) - bearing(path.get(i - 1), path.get(i));
        turn = ((turn % 360) + 540) % 360 - 180;
        side = turn < 0 ? 1 : 2;
        double abs = Math.abs(turn);
        type = abs > 170 ? 4 : abs < 45 ? 5 : abs > 135 ? 6 : 3;
      }
      guidance.setInt(1, type);
      guidance.setInt(2, side);
      ProtoBuf label = new ProtoBuf(NavigationRouteTypes.LABEL);
      label.setInt(1, 0);
      label.setString(2, name);
      guidance.addProtoBuf(4, label);
      if (s > 0) {
        // One guidance point per maneuver: GUIDANCE_POINT_METERS before it, or at the previous
        // step when that is shorter.
        ProtoBuf point = new ProtoBuf(NavigationRouteTypes.GUIDANCE_POINT);
        point.setInt(1, 1);
        point.setInt(2, (int) Math.min(GUIDANCE_POINT_METERS,
            Math.round(along[i] - along[at.get(s - 1)])));
        guidance.addProtoBuf(6, point);
      }
      ProtoBuf step = new ProtoBuf(NavigationRouteTypes.STEP);
      step.setString(2, name);
      step.setInt(3, s == 0 ? 0 : (int) Math.round(along[i] - along[at.get(s - 1)]));
      step.setInt(4, last ? 0 : (int) Math.round(along[at.get(s + 1)] - along[i]));
      step.setInt(5, i);
      step.setString(16, name);
      step.setProtoBuf(19, guidance);
      route.addProtoBuf(2, step);
    }
    route.setInt(3, (int) Math.round(seconds));
    route.setInt(4, (int) Math.round(along[along.length - 1]));
    return route;
  }

  /**
   * A waypoint given by name (a navigation to a searched place): the place of places.txt whose
   * title and category hold all its words, nearest to the previous waypoint; -1 when none does.
   */
  private int resolve(String name, int previous) {
    String[] words = name.toLowerCase(java.util.Locale.ROOT).trim().split("\\s+");
    double[] from = previous >= 0 ? nodes.get(previous) : new double[] {0, 0};
    double[] found = null;
    try {
      for (String line : Files.readAllLines(new File(MapServer.DATA, "places.txt").toPath())) {
        String[] place = line.split("\\|", -1);
        if (line.startsWith("#") || place.length < 8) {
          continue;
        }
        String text = (place[1] + " " + place[7]).toLowerCase(java.util.Locale.ROOT);
        boolean all = !name.trim().isEmpty();
        for (String word : words) {
          all &= text.contains(word);
        }
        double[] at = {Double.parseDouble(place[2]), Double.parseDouble(place[3])};
        if (all && (found == null || meters(from, at) < meters(from, found))) {
          found = at;
        }
      }
    } catch (IOException e) {
      return -1;
    }
    return found == null ? -1 : nearest(found[0], found[1]);
  }

  // Transit (travel mode 1): the stops are the places of places.txt with category "station" and
  // their lines. The route walks to a stop, rides one line to another stop that the line serves,
  // and walks on to the end; of all such pairs of stops it takes the one with the least walking.
  // Steps: walks (type 2, the roads walked, then the stop's address line), the ride (type 7 at the
  // first stop, its line as the street name, field 16), getting off (type 8) and the arrival
  // (type 1, named as the request's last waypoint). Walking at 5 km/h, riding at 25 km/h.
  private static final double WALK_METERS_PER_SECOND = 5 / 3.6;
  private static final double RIDE_METERS_PER_SECOND = 25 / 3.6;
  private final File places = new File(MapServer.DATA, "places.txt");

  private ProtoBuf transit(ProtoBuf from, ProtoBuf to) throws IOException {
    double[] start = {from.getInt(1) / 1e6, from.getInt(2) / 1e6};
    double[] end = {to.getInt(1) / 1e6, to.getInt(2) / 1e6};
    List<String[]> stations = new ArrayList<String[]>();
    for (String line : Files.readAllLines(places.toPath(), StandardCharsets.UTF_8)) {
      String[] f = line.split("\\|");
      if (!line.startsWith("#") && f.length > 8 && "station".equals(f[7])) {
        stations.add(f);
      }
    }
    String[] board = null;
    String[] alight = null;
    String ride = null;
    double best = Double.MAX_VALUE;
    for (String[] a : stations) {
      for (String[] b : stations) {
        String shared = a == b ? null : sharedLine(a[8], b[8]);
        double walk = meters(start, point(a)) + meters(point(b), end);
        if (shared != null && walk < best) {
          best = walk;
          board = a;
          alight = b;
          ride = shared;
        }
      }
    }
    if (board == null) {
      return null;
    }
    int first = nearest(start[0], start[1]);
    int stopIn = nearest(point(board)[0], point(board)[1]);
    int stopOut = nearest(point(alight)[0], point(alight)[1]);
    int last = nearest(end[0], end[1]);
    List<Integer> in = new ArrayList<Integer>(Arrays.asList(first));
    List<Integer> inVia = new ArrayList<Integer>(Arrays.asList(-1));
    List<Integer> out = new ArrayList<Integer>(Arrays.asList(stopOut));
    List<Integer> outVia = new ArrayList<Integer>(Arrays.asList(-1));
    if (first < 0 || stopIn < 0 || stopOut < 0 || last < 0
        || !shortestPath(first, stopIn, in, inVia, new double[1])
        || !shortestPath(stopOut, last, out, outVia, new double[1])) {
      return null;
    }
    ProtoBuf route = new ProtoBuf(NavigationRouteTypes.ROUTE);
    walk(route, in, inVia);
    transitStep(route, board[4], 2, meters(nodes.get(stopIn), point(board)), nodes.get(stopIn));
    transitStep(route, board[1], 7, meters(point(board), point(alight)), point(board))
        .setString(16, ride);
    transitStep(route, alight[1], 8, meters(point(alight), nodes.get(stopOut)), point(alight));
    walk(route, out, outVia);
    transitStep(route, to.has(3) ? to.getString(3) : alight[4], 1, 0, nodes.get(last));
    double walked = 0;
    double rode = 0;
    for (int i = 0; i < route.getCount(2); i++) {
      ProtoBuf step = route.getProtoBuf(2, i);
      if (step.getProtoBuf(19).getInt(1) == 7) {
        rode += step.getInt(4);
      } else {
        walked += step.getInt(4);
      }
    }
    route.setInt(3, (int) Math.round(walked / WALK_METERS_PER_SECOND
        + rode / RIDE_METERS_PER_SECOND));
    route.setInt(4, (int) Math.round(walked + rode));
    return route;
  }

  /** The first line of one stop's lines ("name,vehicle,toward;...") that the other has too. */
  private static String sharedLine(String a, String b) {
    for (String line : a.split(";")) {
      for (String other : b.split(";")) {
        if (line.split(",")[0].equals(other.split(",")[0])) {
          return line.split(",")[0];
        }
      }
    }
    return null;
  }

  private static double[] point(String[] place) {
    return new double[] {Double.parseDouble(place[2]), Double.parseDouble(place[3])};
  }

  /** One walking step per road of the path, at the node where that road starts. */
  private void walk(ProtoBuf route, List<Integer> path, List<Integer> via) {
    for (int i = 1; i < path.size(); i++) {
      int length = (int) Math.round(meters(nodes.get(path.get(i - 1)), nodes.get(path.get(i))));
      if (i == 1 || !via.get(i).equals(via.get(i - 1))) {
        transitStep(route, roads.get(via.get(i)), 2, length, nodes.get(path.get(i - 1)));
      } else {
        ProtoBuf step = route.getProtoBuf(2, route.getCount(2) - 1);
        step.setInt(4, step.getInt(4) + length);
      }
    }
  }

  /** A step of the given type at a point (added to the route's points), and its length. */
  private static ProtoBuf transitStep(ProtoBuf route, String text, int type, double length,
      double[] at) {
    route.addInt(1, (int) Math.round(at[0] * 1e6));
    route.addInt(1, (int) Math.round(at[1] * 1e6));
    ProtoBuf guidance = new ProtoBuf(NavigationRouteTypes.GUIDANCE);
    guidance.setInt(1, type);
    guidance.setInt(2, 0);
    ProtoBuf step = new ProtoBuf(NavigationRouteTypes.STEP);
    step.setString(2, text);
    int steps = route.getCount(2);
    step.setInt(3, steps == 0 ? 0 : route.getProtoBuf(2, steps - 1).getInt(4));
    step.setInt(4, (int) Math.round(length));
    step.setInt(5, route.getCount(1) / 2 - 1);
    step.setProtoBuf(19, guidance);
    route.addProtoBuf(2, step);
    return step;
  }

  private int nearest(double lat, double lng) {
    int best = -1;
    double bestMeters = MAX_SNAP_METERS;
    for (int i = 0; i < nodes.size(); i++) {
      double m = meters(nodes.get(i), new double[] {lat, lng});
      if (m <= bestMeters) {
        bestMeters = m;
        best = i;
      }
    }
    return best;
  }

  private double bearing(int a, int b) {
    double[] p = nodes.get(a);
    double[] q = nodes.get(b);
    double dx = (q[1] - p[1]) * Math.cos(Math.toRadians(p[0]));
    return Math.toDegrees(Math.atan2(dx, q[0] - p[0]));
  }

  /** Distance in meters, on a sphere of the earth's mean radius (short distances). */
  private static double meters(double[] p, double[] q) {
    double dLat = Math.toRadians(q[0] - p[0]);
    double dLng = Math.toRadians(q[1] - p[1]) * Math.cos(Math.toRadians((p[0] + q[0]) / 2));
    return 6371000 * Math.sqrt(dLat * dLat + dLng * dLng);
  }
}
