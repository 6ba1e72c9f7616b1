/*
 * Models one accessibility item on the map and works out its screen rectangle, spoken text and
 * identity. Factory methods pick one of two constructors. Fixed-rect items (the whole map and the
 * two bubble buttons) keep a rectangle computed up front. Located items (my location and
 * placemarks) hold a LatLng or a location source, and getBounds gets their rectangle by projecting
 * through the MapController. getSortKey drives ordering, equality and hashing, so items are
 * compared only by kind, or for placemarks by their coordinates.
 */
package app.bubble;

import R.ProtoConverter;

import geo.LatLng;
import app.map.view.MapController;

import overlay.MyLocationOverlay;

import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import com.google.android.maps.dalrorio.vector.PlaceVectorItem;
import com.google.android.maps.dalrorio.vector.VectorOverlayItem;
import com.google.android.maps.dalrorio.vector.VectorTouchHandler;
import com.google.googlenav.AppConfig;
import com.google.googlenav.FriendRecord;
import com.google.googlenav.ui.MapContext;
import com.google.googlenav.ui.MyLocationSource;

/**
 * An accessibility selectable item on the map, such as a placemark, the
 * current location or a bubble button.
 */

public class PlaceBubble implements Comparable {

  private final MapController projection;
  private final String title;
  private final int width;
  private final int height;
  /**
   * Fixed for rect-based items. For placemarks it is filled on the first getBounds call and then
   * reused; for my location it is replaced on every getBounds call.
   */
  private Rect bounds;
  private final BubbleType bubbleType;
  /**
   * Null for rect-based items and for my location as created here; in that case getPoint falls
   * back to myLocationSource.
   */
  private final LatLng placemark;
  private MyLocationSource myLocationSource;

  /**
   * Rect-based constructor: width and height are taken from the rect, and there is no LatLng.
   */
  private PlaceBubble(String title, Rect bounds, BubbleType bubbleType,
      MapController projection) {
    this.title = title;
    this.placemark = null;
    this.width = bounds.width();
    this.height = bounds.height();
    this.bubbleType = bubbleType;
    this.bounds = bounds;
    this.projection = projection;
  }

  /**
   * Located constructor: bounds stays null, so getBounds computes a rect of width by height
   * centred on the projected point.
   */
  PlaceBubble(String title, LatLng placemark, int width, int height,
      BubbleType bubbleType, MapController projection) {
    this.title = title;
    this.placemark = placemark;
    this.width = width;
    this.height = height;
    this.bubbleType = bubbleType;
    this.projection = projection;
  }

  public static PlaceBubble createMapItem(MapController projection) {
    return new PlaceBubble("map", new Rect(
        0, 0, projection.getWidth(), projection.getHeight()),
        BubbleType.MAP, projection);
  }

  public static PlaceBubble createMyLocationItem(MyLocationSource source,
      MapController projection) {
    // Uses the first location overlay. Half its size becomes both width and height, or 0 when the
    // overlay slot is null, which later gives the 1x1 fallback rect in getBounds.
    MyLocationOverlay overlay = MapContext.getLocationOverlays()[0];
    int size = overlay != null ?
        overlay.getSize() / 2 : 0;
    PlaceBubble bubble = new PlaceBubble("current location",
        null, size, size, BubbleType.MY_LOCATION, projection);
    bubble.setMyLocationSource(source);
    return bubble;
  }

  public static PlaceBubble createPlacemarkItem(FriendRecord friend,
      MapController projection) {
    int x = MapContext.getScaleMapper().toScreenX(friend.getLocation());
    int y = MapContext.getScaleMapper().toScreenY(friend.getLocation());
    return new PlaceBubble(friend.getName(), friend.getLatLng(), x, y,
        BubbleType.PLACEMARK, projection);
  }

  public static PlaceBubble createDetailsBubble(VectorTouchHandler touchHandler,
      VectorOverlayItem item, SearchItemType searchType,
      MapController projection) {
    Rect rect = computeBubbleRect(item, touchHandler.getView(), searchType,
        projection);
    if (!(item instanceof PlaceVectorItem)) {
      // For items other than PlaceVectorItem, the left 100 pixels go to the directions bubble,
      // which createDirectionsBubble sets to rect.left through rect.left + 100 on the same base
      // rect. Example: a base rect from 20 to 300 gives details 120 to 300 and directions 20 to
      // 120.
      rect.left += 100;
    }
    String desc = buildDetailsDescription(item);
   return new PlaceBubble(desc, rect, BubbleType.DETAILS_BUBBLE_VIEW,
       projection);
  }

  public static PlaceBubble createDirectionsBubble(
      VectorTouchHandler touchHandler, VectorOverlayItem item,
      SearchItemType searchType, MapController projection) {
    Rect rect = computeBubbleRect(item, touchHandler.getView(), searchType,
        projection);
    rect.right = rect.left + 100;
    String desc = getActionDescription();
    return new PlaceBubble(desc, rect, BubbleType.DIRECTIONS_BUBBLE_VIEW,
        projection);
  }

  /**
   * Example: title Cafe and description Open give "more details button Cafe. Open"; with both
   * empty the result is just "more details button".
   */
  static String buildDetailsDescription(VectorOverlayItem item) {
    String placeDescription = "more details button";
    String title = TextUtils.isEmpty(item.getTitle()) ? "" :
        " " + item.getTitle();
    placeDescription += title;
    String desc = TextUtils.isEmpty(item.getDescription()) ? "" :
        ". " + item.getDescription();
    placeDescription += desc;
    return placeDescription;
  }

  /**
   * Any other default action yields an empty string, which getDescription later turns into a
   * single space.
   */
  private static String getActionDescription() {
    String result = "";
    switch (AppConfig.getInstance().getDefaultAction()) {
      case CALL:
        result = "call button";
        break;
      case GET_DIRECTION:
        result = "directions button";
        break;
      case DRIVING_NAVIGATION:
        result = "navigation button";
        break;
      case STREET_VIEW:
        result = "street view button";
        break;
      default:
        // No description
        break;
    }
    return result;
  }

  /**
   * Centres the bubble horizontally on the projected item location and places its bottom edge
   * priority + 30 pixels above that point. Width is the view width minus left and right padding;
   * height is the view height minus twice the sum of top and bottom padding. Example: a 400-wide
   * view with 10 px side padding and point x 200 gives left 10 and right 390. A 200-high view with
   * 5 px vertical padding, point y 500 and priority 10 gives top 280 and bottom 460.
   */
  private static Rect computeBubbleRect(VectorOverlayItem item, View view,
      SearchItemType searchType, MapController projection) {
    Point point = projection.latLngToPoint
        (ProtoConverter.toGeoPointFromWorld(item.getLocation()));
    int width = view.getWidth() - view.getPaddingLeft() -
        view.getPaddingRight();
    int height = view.getHeight() - (view.getPaddingTop() +
        view.getPaddingBottom()) * 2;
    Rect rect = new Rect(point.x - width / 2, point.y - height -
        item.getPriority() - 30, point.x +  width / 2,  point.y - item.getPriority() - 30);
    return rect;
  }

  /**
   * Only my location and placemarks have a point; every other kind returns null. For my location,
   * a stored LatLng takes precedence over the source's current one.
   */
  public LatLng getPoint() {
    LatLng point = null;
    switch (bubbleType) {
      case MY_LOCATION:
        point = this.placemark != null ? this.placemark :
            myLocationSource.getLatLng();
        break;
      case PLACEMARK:
        point = this.placemark;
        break;
    }
    return point;
  }

  /**
   * Never returns an empty string: a null or empty title becomes a single space.
   */
  public String getDescription() {
    return TextUtils.isEmpty(title) ? " " : title;
  }

  /**
   * Fixed kinds get keys 0 to 3. A placemark's key is the XOR of its E6 latitude and longitude, so
   * it can equal another item's key. For instance, E6 values 5 and 7 give 2, the same key as the
   * details bubble, and the two items then count as equal.
   */
  public int getSortKey() {
    int key = -1;
    switch (bubbleType) {
      case MAP:
        key = 0;
        break;
      case MY_LOCATION:
        key = 1;
        break;
      case DETAILS_BUBBLE_VIEW:
        key = 2;
        break;
      case DIRECTIONS_BUBBLE_VIEW:
        key = 3;
        break;
      case PLACEMARK:
       key = placemark.getLatitudeE6() ^ placemark.getLongitudeE6();
       break;
    }
    return key;
  }

  /**
   * Rect-based items return their stored rect, placemarks compute theirs once and cache it, and my
   * location is recomputed on each call. Example: width and height 20 at projected point (100, 50)
   * give (90, 40, 110, 60). A missing point or an empty rect yields a 1x1 rect at the origin
   * instead.
   */
  public Rect getBounds() {
    if (bounds == null || bubbleType == BubbleType.MY_LOCATION) {
      LatLng point = getPoint();
      if (point == null) {
        return new Rect(0, 0, 1, 1);
      }
      Point p = projection.latLngToPoint(point);
      bounds = new Rect(p.x - width / 2, p.y - height / 2,
          p.x +  width / 2,  p.y + height / 2);

    }
    return bounds.isEmpty() ? new Rect(0, 0, 1, 1) : bounds;
  }

  @Override
  public int compareTo(Object o) {
    return compareSortKey((PlaceBubble)o);
  }

  private void setMyLocationSource(MyLocationSource source) {
    this.myLocationSource = source;
  }

  /**
   * Equality and hashCode both rest on the sort key alone, matching compareTo, so any two items
   * with equal keys are treated as one.
   */
  @Override
  public boolean equals(Object o) {
    boolean equals = false;
    if (o instanceof PlaceBubble) {
      PlaceBubble b = (PlaceBubble)o;
      equals = getSortKey() == b.getSortKey();
    }
    return equals;
  }

  @Override
  public int hashCode() {
    return getSortKey();
  }

  /**
   * Uses Integer.compareTo rather than subtraction, so keys of any sign order correctly without
   * overflow.
   */
  public int compareSortKey(PlaceBubble b) {
    return Integer.valueOf(getSortKey()).compareTo(b.getSortKey());
  }
}
