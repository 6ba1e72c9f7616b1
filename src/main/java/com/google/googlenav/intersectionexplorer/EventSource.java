package com.google.googlenav.intersectionexplorer;

import com.google.android.maps.dalrorio.vector.VectorTiles;
import com.google.googlenav.common.io.protocol.ProtoBuf;

import geo.GeoPoint;
import geo.PointList;
import geo.RoadSegment;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import mapdata.DownloadJob;

/**
 * The explorer's model: the intersections of the roads around the user, built from the map
 * tiles, the intersection the user is at and the one the user points to. Each road's points are
 * intersections, joined along the road; points closer than a few meters are merged.
 */
class EventSource {
  private static final int WORLD = 1 << 30;

  private ExplorerListener listener;
  private Set nodes = Collections.EMPTY_SET;
  private IntersectionNode currentNode;
  private IntersectionNode targetNode;
  private volatile boolean loaded;
  private volatile boolean failed;
  /** The tile around which the intersections were loaded. */
  private DownloadJob area;

  void setListener(ExplorerListener listener) {
    this.listener = listener;
  }

  synchronized IntersectionNode getCurrentNode() {
    return currentNode;
  }

  synchronized IntersectionNode getTargetNode() {
    return targetNode;
  }

  boolean isLoaded() {
    return loaded;
  }

  boolean hasFailed() {
    return failed;
  }

  /** Describes an intersection as seen when arriving from the current one. */
  String describe(IntersectionNode node) {
    IntersectionNode from = getCurrentNode();
    return from == null ? node.toString() : node.describeRelativeTo(from);
  }

  /**
   * Puts the user at the intersection nearest the point; the intersections of the tile around it
   * and the eight tiles beside are loaded first when they are not yet.
   */
  void setLocation(GeoPoint point) {
    if (point == null) {
      return;
    }
    int zoom = VectorTiles.MAX_TILE_ZOOM;
    int size = WORLD >> zoom;
    DownloadJob tile = new DownloadJob((int) Math.floor((point.getX() + WORLD / 2.0) / size),
        (int) Math.floor((WORLD / 2.0 - point.getY()) / size), zoom);
    synchronized (this) {
      if (loaded && tile.equals(area)) {
        moveTo(nearest(point));
        return;
      }
      area = tile;
      loaded = false;
      failed = false;
    }
    load(tile, point);
  }

  private void load(final DownloadJob center, final GeoPoint point) {
    final ProtoBuf[] tiles = new ProtoBuf[9];
    final int[] pending = {tiles.length};
    for (int i = 0; i < tiles.length; i++) {
      final int index = i;
      DownloadJob key = new DownloadJob(center.getX() + i % 3 - 1, center.getY() + i / 3 - 1,
          center.getZoom());
      VectorTiles.fetch(key, tile -> {
        synchronized (tiles) {
          tiles[index] = tile;
          if (--pending[0] > 0) {
            return;
          }
        }
        onLoaded(center, point, tiles);
      });
    }
  }

  private void onLoaded(DownloadJob center, GeoPoint point, ProtoBuf[] tiles) {
    Set loadedNodes = build(tiles);
    synchronized (this) {
      if (!center.equals(area)) {
        // The user moved on to another area meanwhile.
        return;
      }
      if (loadedNodes == null) {
        failed = true;
      } else {
        nodes = loadedNodes;
        loaded = true;
      }
    }
    if (loadedNodes == null) {
      IntersectionExplorer.getInstance().showLoadFailed();
      return;
    }
    if (listener != null) {
      listener.onSetChanged(Collections.unmodifiableSet(loadedNodes));
    }
    synchronized (this) {
      moveTo(nearest(point));
    }
  }

  /** The intersections of the tiles' roads, or null when no tile came. */
  private static Set build(ProtoBuf[] tiles) {
    Map byPoint = new HashMap();
    boolean any = false;
    for (ProtoBuf tile : tiles) {
      if (tile == null) {
        continue;
      }
      any = true;
      for (int f = 0; f < tile.getCount(1); f++) {
        ProtoBuf feature = tile.getProtoBuf(1, f);
        int n = feature.getCount(2);
        GeoPoint[] points = new GeoPoint[n];
        for (int i = 0; i < n; i++) {
          ProtoBuf p = feature.getProtoBuf(2, i);
          points[i] = new GeoPoint(p.getInt(1), p.getInt(2));
        }
        String[] names = feature.has(3) ? new String[] {feature.getString(3)} : new String[0];
        RoadSegment road = new RoadSegment(names, 0, new PointList(points), false, false, false);
        IntersectionNode previous = null;
        for (int i = 0; i < n; i++) {
          IntersectionNode node = (IntersectionNode) byPoint.get(points[i]);
          if (node == null) {
            node = new IntersectionNode(points[i]);
            byPoint.put(points[i], node);
          }
          if (previous != null) {
            previous.addNeighbor(node, road);
            node.addNeighbor(previous, road);
          }
          previous = node;
        }
      }
    }
    if (!any) {
      return null;
    }
    for (Object node : byPoint.values()) {
      if (!((IntersectionNode) node).isMerged()) {
        ((IntersectionNode) node).mergeNearby();
      }
    }
    Set result = new HashSet();
    for (Object node : byPoint.values()) {
      if (!((IntersectionNode) node).isMerged()) {
        result.add(node);
      }
    }
    return result;
  }

  private IntersectionNode nearest(GeoPoint point) {
    IntersectionNode best = null;
    for (Object o : nodes) {
      IntersectionNode node = (IntersectionNode) o;
      if (best == null
          || node.getLocation().distanceSquared(point) < best.getLocation().distanceSquared(point)) {
        best = node;
      }
    }
    return best;
  }

  private void moveTo(IntersectionNode node) {
    if (targetNode != null) {
      targetNode.setHighlighted(false);
    }
    targetNode = null;
    currentNode = node;
    if (listener != null) {
      listener.onNavigationChanged(node);
    }
  }

  /**
   * Points the user to the road of the current intersection that leaves nearest the bearing
   * (radians clockwise from north), within an eighth of a turn either side; null when none does.
   */
  synchronized IntersectionNode aim(double bearing) {
    if (targetNode != null) {
      targetNode.setHighlighted(false);
    }
    targetNode = null;
    if (currentNode == null) {
      return null;
    }
    double best = Math.PI / 4;
    for (Object o : currentNode.getUnmergedNeighbors()) {
      IntersectionNode node = (IntersectionNode) o;
      double off = IntersectionNode.angularDistance(currentNode.angleTo(node), bearing);
      if (off <= best) {
        best = off;
        targetNode = node;
      }
    }
    if (targetNode != null) {
      targetNode.setHighlighted(true);
    }
    return targetNode;
  }

  /** Moves the user to the intersection pointed to; false when none is. */
  synchronized boolean advance() {
    if (targetNode == null) {
      return false;
    }
    moveTo(targetNode);
    return true;
  }
}
