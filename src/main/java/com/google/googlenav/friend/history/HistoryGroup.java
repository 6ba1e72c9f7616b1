/*
 * One day's history: its segments, title, day and distance. It builds a static map address with
 * one marker per place segment, and it reports whether any segment carries data.
 */
package com.google.googlenav.friend.history;

import com.google.common.base.Preconditions;
import com.google.googlenav.AsyncTasks;
import com.google.googlenav.ui.DistanceCalculator;

import java.util.Iterator;
import java.util.List;

public class HistoryGroup {
  private final List segments;
  private final String title;
  private final CivilDay day;
  private final float distance;

  public HistoryGroup(CivilDay d, String t, List list, float f) {
    // A null list fails here with NullPointerException. The list is stored as given, not copied,
    // and getSegments returns that same list.
    Preconditions.checkNotNull(list);
    day = d;
    title = t;
    segments = list;
    distance = f;
  }

  public String getDistanceText() {
    // The float distance is truncated toward zero before formatting, so 1234.9 is formatted as
    // 1234.
    return DistanceCalculator.formatDistance((int) distance, 0);
  }

  public CivilDay getDay() {
    return day;
  }

  public String getTitle() {
    return title;
  }

  public List getSegments() {
    return segments;
  }

  /**
   * The day's static map from the map server: its places as markers, each "latitude,longitude",
   * joined by "|".
   */
  public String getImageUrl() {
    StringBuilder url = new StringBuilder(
        AsyncTasks.getServerUrl().replaceFirst("/[^/]*$", "/staticmap?markers="));
    String separator = "";
    for (Iterator i = segments.iterator(); i.hasNext();) {
      HistorySegment segment = (HistorySegment) i.next();
      // Only place segments add markers; with none, the address ends right after "markers=".
      if (segment.getSegmentType() == SegmentType.PLACE_SEGMENT) {
        url.append(separator).append(segment.getLatLng().getLatitude()).append(',')
            .append(segment.getLatLng().getLongitude());
        // The separator is empty before the first marker and the encoded "|" (%7C) after it.
        separator = "%7C";
      }
    }
    return url.toString();
  }

  public boolean hasNoData() {
    // An empty list counts as no data. Otherwise the first segment of any type other than
    // NO_DATA_SEGMENT makes the result false.
    if (!getSegments().isEmpty()) {
      Iterator i = getSegments().iterator();
      while (i.hasNext()) {
        HistorySegment segment = (HistorySegment) i.next();
        if (segment.getSegmentType() != SegmentType.NO_DATA_SEGMENT) {
          return false;
        }
      }
    }
    return true;
  }
}
