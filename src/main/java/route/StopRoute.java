package route;

import com.google.googlenav.FriendRecord;
import com.google.googlenav.TransitInfo;
import com.google.googlenav.TransitLine;

import places.PlaceRef;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A transit stop in the form the station page shows (a Route whose end is the stop): its name, its
 * address and the lines that stop there (the place record's TRANSIT_LINE entries).
 */
public class StopRoute extends TransitRoute {
  private final FriendRecord stop;

  public StopRoute(FriendRecord stop) {
    super(PlaceRef.fromPlace(stop.getTitle(), stop.getLocation(), false, 0, 0),
        PlaceRef.fromPlace(stop.getTitle(), stop.getLocation(), false, 0, 0),
        Collections.<Step>emptyList(), Collections.singletonList(stop.getLocation()), 0, 0);
    this.stop = stop;
  }

  @Override
  public boolean isStop() {
    return true;
  }

  @Override
  public String getStopName() {
    return stop.getTitle();
  }

  /** The stop's address under its name. */
  @Override
  public PlaceRef getEndPointAddress() {
    return PlaceRef.fromPlace(stop.getAddress(false), stop.getLocation(), false, 0, 0);
  }

  @Override
  public FriendRecord getPlacemark() {
    return stop;
  }

  @Override
  public int getLineCount() {
    return getLines().size();
  }

  /** Line i: its name and route (the route alone when the line has no name). */
  @Override
  public String getLineName(int i) {
    TransitLine line = getLines().get(i);
    String route = line.getRouteText(true);
    return route != null ? route : line.getName();
  }

  /** Where line i runs to (its route without its name), or null. */
  public String getLineRoute(int i) {
    return getLines().get(i).getRouteText(false);
  }

  private List<TransitLine> getLines() {
    List<TransitLine> lines = new ArrayList<TransitLine>();
    TransitInfo info = stop.getTransitInfo();
    for (int i = 0; info != null && i < info.getLineCount(); i++) {
      lines.add(info.getLineAt(i));
    }
    return lines;
  }
}
