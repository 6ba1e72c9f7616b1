package route;

import com.google.googlenav.FriendRecord;
import com.google.googlenav.common.io.protocol.ProtoBuf;

import geo.LatLng;
import places.PlaceRef;
import settings.OptionsSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A route the server found between two places for one travel mode (0 driving, 1 transit,
 * 2 walking, 3 bicycling): its end points, its path, its steps in order, its length and its
 * expected travel time. Also the model of a transit stop page, which has lines and services
 * instead of steps.
 */
public class Route implements OptionsSource, directions.RouteCollection {

  /** One step: the road it leads onto, the turn, where it is and how far to the next step. */
  public static class Step {
    private final String text;
    private final int type;
    private final int side;
    private final int distanceMeters;
    private final LatLng point;
    private boolean expanded;
    /** The transit line a ride step (type 7) boards, else null. */
    private String line;

    public Step(String text, int type, int side, int distanceMeters, LatLng point) {
      this.text = text;
      this.type = type;
      this.side = side;
      this.distanceMeters = distanceMeters;
      this.point = point;
    }

    public String getText() {
      return text;
    }

    /**
     * The turn: 0 head off, 1 arrive, 3 turn, 4 U-turn, 5 slight turn, 6 sharp turn; in a transit
     * route 2 walk, 7 board a line at a stop, 8 get off at a stop.
     */
    public int getType() {
      return type;
    }

    /** 1 left, 2 right, 0 none. */
    public int getSide() {
      return side;
    }

    /** Meters from this step to the next one; 0 for the last. */
    public int getDistance() {
      return distanceMeters;
    }

    public LatLng getPoint() {
      return point;
    }

    public String getDescription() {
      return text;
    }

    public String getLine() {
      return line;
    }

    public void setLine(String line) {
      this.line = line;
    }

    /** Seconds from this step to the next; the route answer gives none per step (0). */
    public int getTime() {
      return 0;
    }

    /** Whether the step's walking directions are shown opened. */
    public boolean isExpanded() {
      return expanded;
    }

    public void markExpanded() {
      expanded = true;
    }

    public void markCollapsed() {
      expanded = false;
    }
  }

  private final int travelMode;
  private final PlaceRef start;
  private final PlaceRef end;
  private final List<Step> steps;
  private final List<LatLng> path;
  private final int durationSeconds;
  private final int distanceMeters;
  private int selectedStep;
  private ProtoBuf[] options = new ProtoBuf[0];

  public Route(int travelMode, PlaceRef start, PlaceRef end, List<Step> steps, List<LatLng> path,
      int durationSeconds, int distanceMeters) {
    this.travelMode = travelMode;
    this.start = start;
    this.end = end;
    this.steps = steps;
    this.path = path;
    this.durationSeconds = durationSeconds;
    this.distanceMeters = distanceMeters;
  }

  /** Whether a mode list item is the route's mode. */
  public static boolean isCurrentMode(int itemMode, int routeMode) {
    return itemMode == routeMode;
  }

  public boolean isTransit() {
    return false;
  }

  /** 0 for a route or stop found as asked. */
  public int getResultType() {
    return 0;
  }

  public int getTravelMode() {
    return travelMode;
  }

  /** The mode the route was found for; driving routes (0) are DrivingRoutes. */
  public int getRouteType() {
    return travelMode;
  }

  public int getSelectedStep() {
    return selectedStep;
  }

  public void setSelectedStep(int step) {
    selectedStep = step;
  }

  public int getStepCount() {
    return steps.size();
  }

  public Step getStep(int i) {
    return steps.get(i);
  }

  // As a collection of legs: the route is its own one leg, whose steps start at 0; its first step
  // holds whether the leg's walking directions are open.

  @Override
  public Object getRoute(int index) {
    return this;
  }

  public Step getStep() {
    return steps.get(0);
  }

  public int getFirstStepIndex() {
    return 0;
  }

  /** Whether the answer gave the route's time and length. */
  public boolean hasTotals() {
    return durationSeconds > 0 || distanceMeters > 0;
  }

  @Override
  public int getUnits() {
    return getDistanceUnits();
  }

  /** The route's path, start first. */
  public List<LatLng> getPath() {
    return path;
  }

  public PlaceRef getStartPoint() {
    return start;
  }

  /** The destination as the user gave it. */
  public PlaceRef getEndPoint() {
    return end;
  }

  /** The destination where the route ends: its address where known, else its point. */
  public PlaceRef getEndPointAddress() {
    if (end != null && end.getAddress() != null) {
      return PlaceRef.fromPlace(end.getAddress(), getEndLocation(), false, 0, 0);
    }
    return PlaceRef.fromLatLng(getEndLocation(), null);
  }

  /** Where the route ends: its last point, else the destination's point. */
  public LatLng getEndLocation() {
    return path.isEmpty() ? end.getPoint() : path.get(path.size() - 1);
  }

  /** The place searched for at the destination; none for a route between typed places. */
  public FriendRecord getPlacemark() {
    return null;
  }

  public int getDurationMinutes() {
    return (durationSeconds + 59) / 60;
  }

  public int getDurationSeconds() {
    return durationSeconds;
  }

  public int getDistance() {
    return distanceMeters;
  }

  /** Units for DistanceCalculator.formatDistance: 0 metric. */
  public int getDistanceUnits() {
    return 0;
  }

  /** A status text the server sent with the route (closures, tolls); none here. */
  public String getStatusLine() {
    return null;
  }

  /** Parking near the destination, when the server knows of it; none here. */
  public Object getParkingInfo() {
    return null;
  }

  public int getParkingDistance() {
    return 0;
  }

  public boolean isDelayed() {
    return false;
  }

  /** A route between typed places has no place to star. */
  public boolean canStar() {
    return getPlacemark() != null;
  }

  // A transit stop page.

  public boolean isStop() {
    return false;
  }

  public String getStopName() {
    return null;
  }

  public int getLineCount() {
    return 0;
  }

  public String getLineName(int i) {
    return null;
  }

  public boolean hasServices() {
    return !getServices().isEmpty();
  }

  public List<String> getServices() {
    return Collections.emptyList();
  }

  /** The steps' texts, for tests and logs. */
  public List<String> getStepTexts() {
    List<String> texts = new ArrayList<String>();
    for (Step step : steps) {
      texts.add(step.getText());
    }
    return texts;
  }

  // As the route options and place links read it (RouteOptionsWizardStep, PlaceLinksWizardStep):
  // the route is its own one alternative (index 0), shown selected; its ends are places.

  /** The alternative shown: the route itself. */
  public int getSelectedIndex() {
    return 0;
  }

  public Route getAlternative(int index) {
    return this;
  }

  /** As an alternative: its travel mode. */
  public int getType() {
    return travelMode;
  }

  /** As an alternative: the destination's title. */
  public String getName() {
    return getTitle();
  }

  /** As an alternative: the first step's text (guess). */
  public String getDescription() {
    return steps.isEmpty() ? getName() : steps.get(0).getText();
  }

  /** Where the alternative starts, as a place. */
  public FriendRecord getStartPlace(int index) {
    return new FriendRecord(getStartPoint(index), start.getTitle(), (byte) 0);
  }

  public LatLng getStartPoint(int index) {
    return path.isEmpty() ? start.getPoint() : path.get(0);
  }

  public String getTitle() {
    return end.getTitle();
  }

  /** What the route was asked with, to ask it again: its travel mode. */
  public Object getRequestData() {
    return travelMode;
  }

  /** The route's ends as places, the origin first. */
  public directions.RouteList getRoutes() {
    directions.RouteList ends = new directions.RouteList();
    ends.add(new directions.Route(getStartPlace(0), true));
    ends.add(new directions.Route(new FriendRecord(getEndLocation(), end.getTitle(), (byte) 0),
        false));
    return ends;
  }

  /** The answer's reference protos (web links of the ends' places), by index. */
  public ProtoBuf getReference(int index) {
    return references.get(index);
  }

  private final List<ProtoBuf> references = new ArrayList<ProtoBuf>();

  /** The route options chosen for the route's mode. */
  @Override
  public ProtoBuf[] getStoredOptions() {
    return options;
  }

  @Override
  public void setStoredOptions(ProtoBuf[] options) {
    this.options = options;
  }

  @Override
  public int getLogMode() {
    return travelMode;
  }
}
