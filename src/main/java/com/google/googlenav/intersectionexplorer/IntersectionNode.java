package com.google.googlenav.intersectionexplorer;

import com.google.android.maps.dalrorio.vector.LineOverlay;
import com.google.android.maps.dalrorio.vector.Viewpoint;
import com.google.common.collect.Maps;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.google.googlenav.Strings;

import java.util.List;
import java.util.Map;
import java.util.Set;

import camera.Camera;
import geo.AngleMath;
import geo.GeoPoint;
import geo.PolylineBuilder;
import geo.RoadSegment;
import render.RenderContext;
import text.StringFormat;

/**
 * This class represents a single intersection and the edges that end at it. The edges
 * are then connected to other intersections.
 * 
 * Each intersection has a list of neighbors. Each neighbor is another intersection to which a road
 * connects. That road is a member of the routes list.
 */
public class IntersectionNode implements Comparable {
  private final GeoPoint location;
  private final LineOverlay normalOverlay;
  private LineOverlay highlightOverlay;
  // Is the intersection currently selected in the view?
  private boolean highlighted;
  // Has this intersection been merged into another one.
  private boolean merged;
  // Maps each of the other IntersectionNodes to the road segment that connects it to this one.
  private final Map neighbors;
  
  public IntersectionNode(GeoPoint location) {
    this.location = location;
    neighbors = Maps.a();
    highlighted = false;
    normalOverlay = createNormalOverlay();
  }
  
  @Override
  public int compareTo(Object object) {
    return compareDistance((IntersectionNode)object);
  }
  
  public int compareDistance(IntersectionNode node) {
    return node.getLocation().compareWith(getLocation());
  }
  
  /** Combine this node with the other passed in node. */
  public synchronized boolean mergeWith(IntersectionNode other) {
    if (other == null || other == this) {
      return false;
    }
    for (IntersectionNode neighbor : (Set<IntersectionNode>) other.getUnmergedNeighbors()) {
      RoadSegment edge = other.getEdgeTo(neighbor);
      // Remove the other intersection from the neighbor, and replace it with this intersection.
      neighbor.removeNeighbor(other);
      neighbor.addNeighbor(this, edge);
      addNeighbor(neighbor, edge);
    }
    other.setMerged(true);
    return true;
  }
  
  public synchronized void setMerged(boolean merged) {
    this.merged = merged;
  }
  
  public synchronized boolean isMerged() {
    return merged;
  }
  
  public GeoPoint getLocation() {
    return location;
  }
  
  public synchronized void setHighlighted(boolean highlighted) {
    this.highlighted  = highlighted;
    if (highlightOverlay == null) {
      highlightOverlay = createHighlightOverlay();
    }
  }
  
  /**
   * Returns a new list of all of the routes that end at this intersection. 
   */
  public synchronized List getRoutes() {
    return Lists.a(neighbors.values());
  }
  
  @Override
  public synchronized String toString() {
    return joinNames(getRoutes());
  }
  
  public static String nameOf(RoadSegment edge) {
    if (edge.getNameCount() > 0) {
      return edge.getName(0);
    }
    return Strings.get(506);
  }
  
  /**
   * Concatenate a list of route names together. This function will combine "a", "b", and "c"
   * into "a, b and c"
   */
  public static String joinNames(List routes) {
    Set uniqueRoads  = Sets.a();
    for (RoadSegment route : (List<RoadSegment>) routes) {
      uniqueRoads.add(nameOf(route));
    }
    StringBuilder builder = new StringBuilder();
    List routes2 = com.google.common.collect.Lists.a(uniqueRoads);
    for (int i = 0; i < routes2.size(); ++i) {
      builder.append((String)routes2.get(i));
      if (i + 2 == routes2.size()) {
        builder.append(" and ");
      } else if (i + 1 < routes2.size()){
        builder.append(", ");
      }
    }
    return builder.toString();
  }
  
  /**
   * Describe the intersection relative to the intersection passed in. This method will
   * describe the roads relative to the incoming edge, as if you had taken that edge and
   * looked to see what you're surrounded by.
   */
  public synchronized String describeRelativeTo(IntersectionNode node) {
    if (!neighbors.containsKey(node)) {
      return toString();
    }    
   
    String thisRoadName = nameOf((RoadSegment)(neighbors.get(node)));
    double mainAngle = angleTo(node);
    // The angles to all the other roads calculated below are normalized around the angle
    // of the incoming edge.
    Map roads = com.google.common.collect.Maps.a();
    for (IntersectionNode node2 : (Set<IntersectionNode>) neighbors.keySet()) {
      String road = nameOf((RoadSegment)neighbors.get(node2));
      if (!roads.containsKey(road)) {
        roads.put(road, Lists.a());
      }
      ((List)roads.get(road)).add(normalizeAngle(angleTo(node2), mainAngle));
    }    
    List roadList = Lists.a(roads.keySet());
    List thisRoadAngles = (List)roads.get(thisRoadName);
    // Cover the standard cases that may come up. If the road is not included in those
    // options return the standard cross street description.
    switch(roadList.size()) {
      case 1:
        // All of the connected roads share one name.
        switch(thisRoadAngles.size()) {
          case 1:
            return StringFormat.format(Strings.get(489),
                new String[]{thisRoadName});
          case 2:
            double angle = (Double)thisRoadAngles.get(0);
            if (angle == 0.0) {
              angle = (Double)thisRoadAngles.get(1);
            }
            if (angle < Math.PI) {
              return StringFormat.format(Strings.get(504),
                  new String[]{thisRoadName});
            } else {
              return StringFormat.format(Strings.get(505),
                  new String[]{thisRoadName});
            }
          case 3:
            return StringFormat.format(Strings.get(492),
                new String[]{thisRoadName});
          default:
            break;
        }
        break;
      case 2:
        // Two differently named roads meet here.
        String otherRoadName = (String)roadList.get(0);
        if (otherRoadName.equals(thisRoadName)) {
          otherRoadName = (String)roadList.get(1);
        }
        List otherRoadAngles = (List)roads.get(otherRoadName);
        if (isNearlyStraight(thisRoadAngles)) {
          // The other road has to be a pair as well if the main road is continuing straight.          
          if (isNearlyStraight(otherRoadAngles)) {
            return StringFormat.format(Strings.get(487),
                new String[]{otherRoadName, thisRoadName});
          } else {
            // The other road is a side street with only one connection, on one side or the other.
            if (otherRoadAngles.size() == 1) {
              if ((Double)otherRoadAngles.get(0) < Math.PI) {
                return StringFormat.format(Strings.get(500),
                    new String[]{otherRoadName, thisRoadName});
              } else {
                return StringFormat.format(Strings.get(501),
                    new String[]{otherRoadName, thisRoadName});                
              }
            }
          }
        } else if (thisRoadAngles.size() == 1) {
          if (isNearlyStraight(otherRoadAngles)) {
            return StringFormat.format(Strings.get(499),
                new String[]{thisRoadName, otherRoadName});
          } else if (otherRoadAngles.size() == 1) {          
            if ((Double)otherRoadAngles.get(0) < Math.PI) {
              return StringFormat.format(Strings.get(500),
                  new String[]{otherRoadName, thisRoadName});
            } else {
              return StringFormat.format(Strings.get(501),
                  new String[]{otherRoadName, thisRoadName});                
            }
          }
        }
        break;
      default:
        break;
    }
    return toString();
  }
  
  public static boolean isNearlyStraight(List normalizedAngles) {
    // Two angles count as straight when they are nearly equal or nearly opposite.
    double threshold = Math.PI / 8;
    if (normalizedAngles.size() == 2) {
      double diff = angularDistance((Double)normalizedAngles.get(0), (Double)normalizedAngles.get(1));
      if (diff < threshold || diff > Math.PI - threshold) {
        return true;
      }
    }
    return false;
  }

  /**
   * Is this intersection a single continuous connection from two directions. An example of a
   * pair would be the point on a straight segment of road between two other intersections,
   * in a grid road structure.
   */
  public synchronized boolean isStraightPair() {
    if (neighbors.size() == 2) {
      Set edges = Sets.a(neighbors.values());
      String lastEdgeName = null;
      // If both incoming routes don't have the same name, then they're not contiguous
      // edges.
      for (RoadSegment edge : (Set<RoadSegment>) edges) {
        String edgeName;
        if (edge.getNameCount() > 0) {
          edgeName = edge.getName(0);
        } else {
          edgeName = Strings.get(506);
        }
        if (lastEdgeName != null) {
          if (!lastEdgeName.equalsIgnoreCase(edgeName)) {
            return false;
          }
        }        
        lastEdgeName = edgeName;
      }
      List angles = Lists.a();
      for (IntersectionNode node : (Set<IntersectionNode>) neighbors.keySet()) {
        angles.add(angleTo(node));
      }
      return isNearlyStraight(angles);
    }
    return false;
  }
  
  public double angleTo(IntersectionNode node) {
    return Math.toRadians(AngleMath.bearingDegrees(getLocation(), node.getLocation()));
  }
  
  public synchronized void addNeighbor(IntersectionNode node, RoadSegment edge) {
    if (node.equals(this)) {
      // Don't add an edge if it starts and ends on this point.
    } else if (!neighbors.containsKey(node) || edge.getNameCount() > 0) {
      neighbors.put(node, edge);
    }
  }
  
  public synchronized void removeNeighbor(IntersectionNode node) {
    neighbors.remove(node);
  }
  
  public synchronized Set getUnmergedNeighbors() {
    Set unmergedNeighbors  = Sets.a();
    for (IntersectionNode node : (Set<IntersectionNode>) neighbors.keySet()) {
      if (!node.isMerged()) {
        unmergedNeighbors.add(node);
      }
    }
    return unmergedNeighbors;
  }
  
  public synchronized RoadSegment getEdgeTo(IntersectionNode node) {
    return (RoadSegment)neighbors.get(node);
  }
  
  public static double angularDistance(double angle1, double angle2) {
    double diff = Math.abs(angle1 - angle2);
    if (diff > Math.PI) {
      return 2 * Math.PI - diff;
    }
    return diff;
 }
  
  public static double normalizeAngle(double angle, double angleOffset) {
    double normalizedAngle = angle - angleOffset;
    double degree  = 2.0 * Math.PI;
    while (normalizedAngle < 0.0) {
      normalizedAngle += degree;
    }
    while (normalizedAngle >= degree) {
      normalizedAngle -= degree;
    }
    return normalizedAngle;
  }
  
  public synchronized boolean mergeNearby() {
    if (neighbors.isEmpty()) {
      return false;
    }
    // Try and merge this point to one of it's neighbors.
    double findRange = getLocation().getScale() * 10.0;
    boolean nodeMerged = false;
    IntersectionNode bestNeighbor = this;
    List neighborsToRemove = Lists.a();
    for (IntersectionNode neighbor : (Set<IntersectionNode>) neighbors.keySet()) {
      if (getLocation().distanceTo(neighbor.getLocation()) < findRange) {
        neighborsToRemove.add(neighbor);
        if (bestNeighbor.countMerged() < neighbor.countMerged()) {
          bestNeighbor = neighbor;
        }
      }
    }
    if (!neighborsToRemove.isEmpty()) {
      for (IntersectionNode neighbor : (List<IntersectionNode>) neighborsToRemove) {
        bestNeighbor.mergeWith(neighbor);
        bestNeighbor.removeNeighbor(neighbor);
        nodeMerged = true;
      }
      if (bestNeighbor != this) {
        // Merge this node into the best neighbor.
        bestNeighbor.mergeWith(this);
        bestNeighbor.removeNeighbor(this);
      }
    }
    return nodeMerged;
  }
  
  synchronized int countMerged() {
    int mergedRoads = 0;
    for (RoadSegment edge : (List<RoadSegment>) getRoutes()) {
      if (edge.getNameCount() > 0) {
        mergedRoads++;
      }
    }    
    return mergedRoads;
  }

  private LineOverlay createNormalOverlay() {
    GeoPoint loc = getLocation();
    PolylineBuilder builder = new PolylineBuilder(5);
    int size  = 25;
    builder.add(loc.getX() - size, loc.getY() - size);
    builder.add(loc.getX() + size, loc.getY() + size);
    builder.add(loc.getX() - size, loc.getY() + size);
    builder.add(loc.getX() + size, loc.getY() - size);
    builder.add(loc.getX() - size, loc.getY() - size);
    return new LineOverlay(builder.build(), 6, Integer.parseInt("00ff00", 16) | 0xff000000, null);
  }

  private LineOverlay createHighlightOverlay() {
    GeoPoint loc = getLocation();
    PolylineBuilder builder = new PolylineBuilder(5);
    int size  = 30;
    builder.add(loc.getX() - size, loc.getY() - size);
    builder.add(loc.getX() + size, loc.getY() + size);
    builder.add(loc.getX() - size, loc.getY() + size);
    builder.add(loc.getX() + size, loc.getY() - size);
    builder.add(loc.getX() - size, loc.getY() - size);
    return new LineOverlay(builder.build(), 6, Integer.parseInt("ff0000", 16) | 0xff000000, null);
  }

  /** Draw the marker of the node, highlighted if it is selected. */
  public synchronized void draw(RenderContext osv, Camera cvs,
      Viewpoint viewpoint) {
    if (highlighted && highlightOverlay != null) {
      highlightOverlay.draw(osv, cvs, viewpoint);
    } else {
      normalOverlay.draw(osv, cvs, viewpoint);
    }
  }
}
