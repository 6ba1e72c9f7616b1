/*
 * Holds the parsed values of one route step unchanged: position, maneuver type and side, road
 * class, point indexes, bearings, texts and four lists. Every field is final and is set only by
 * the constructor. The getters hand back the stored objects themselves; no list is copied or
 * wrapped, so a caller that changes a returned list changes the step's data.
 */
package directions;

import java.util.List;

import geo.GeoPoint;

/**
 * The parsed parts of one route step, before RouteStep.fromBuilder links it into the route:
 * labels (RouteLabel), notes (RouteNote, the step's alerts), guidance points (RouteSegment, the
 * step's observers) and extras (RouteAlert).
 */
public class RouteStepData {
  private final GeoPoint location;
  private final int type;
  private final int side;
  private final int roadClass;
  private final int point;
  private final int startPoint;
  private final int endPoint;
  private final float startBearing;
  private final float endBearing;
  private final String text;
  private final String streetName;
  private final String exitName;
  private final String signText;
  /**
   * Untyped lists, so nothing here checks what they hold.
   */
  private final List labels;
  private final List notes;
  private final List guidancePoints;
  private final List extras;

  /**
   * No argument is checked; a null is kept and later returned as null.
   */
  public RouteStepData(GeoPoint location, int type, int side, int roadClass, int point,
      int startPoint, int endPoint, float startBearing, float endBearing, String text,
      String streetName, String exitName, String signText, List labels, List notes,
      List guidancePoints, List extras) {
    this.location = location;
    this.type = type;
    this.side = side;
    this.roadClass = roadClass;
    this.point = point;
    this.startPoint = startPoint;
    this.endPoint = endPoint;
    this.startBearing = startBearing;
    this.endBearing = endBearing;
    this.text = text;
    this.streetName = streetName;
    this.exitName = exitName;
    this.signText = signText;
    this.labels = labels;
    this.notes = notes;
    this.guidancePoints = guidancePoints;
    this.extras = extras;
  }

  public GeoPoint getLocation() { return location; }
  public int getType() { return type; }
  public int getSide() { return side; }
  public int getRoadClass() { return roadClass; }
  public int getPoint() { return point; }
  public float getStartBearing() { return startBearing; }
  public float getEndBearing() { return endBearing; }
  public String getText() { return text; }
  public String getStreetName() { return streetName; }
  public String getExitName() { return exitName; }
  public String getSignText() { return signText; }
  public List getLabels() { return labels; }
  /**
   * getAlerts returns the notes list and getObservers the guidance points list.
   */
  public List getAlerts() { return notes; }
  public List getObservers() { return guidancePoints; }
  public List getExtras() { return extras; }
}
