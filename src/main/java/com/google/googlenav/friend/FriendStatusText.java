/*
 * Static helpers that choose the location or status string shown for a friend. They fall back to
 * fixed localized strings when there is no point or no text.
 */
package com.google.googlenav.friend;

import com.google.googlenav.Strings;
import com.google.googlenav.TimeFormatter;
import com.google.googlenav.ui.MapContext;

import geo.LatLng;
import text.StringFormat;

/**
 * Helper class for creating various activity text strings related to friends.
 * 
 */
public class FriendStatusText {

  /**
   * Returns null unless the friend has a location, is offline or sync is disabled, and the shifted
   * timestamp is not negative. When all of that holds, it gives the indoor string if the friend
   * has indoor data and latLngOnly is set, and otherwise a formatted time.
   */
  public static String fallbackText(Friend friend, long displayTime, boolean manyFriends,
      boolean latLngOnly) {
    String text = null;
    if ((!friend.isOnline() || !FriendSync.isEnabled()) && friend.getLocation() != null) {
      // For example, a timestamp of 1000 with a displayTime of -2000 gives t = -1000, so the
      // method returns null.
      long t = friend.getTimestamp() + displayTime;
      if (t >= 0) {
        if (friend.hasIndoor() && latLngOnly) {
          // Indoor status exists.
          text = Strings.get(555);
        } else {
          text = TimeFormatter.format(t, manyFriends,
              friend.getElapsed());
        }
      }
    }
    return text;
  }

  public static String buildLocationText(Friend friend,
                                         boolean displayTimestamp,
                                         boolean createStrings,
                                         boolean isSmall,
                                         boolean latLngOnly) {
    String text;
    if (displayTimestamp) {
      text = buildStatusText(friend, displayTimestamp, createStrings, isSmall);
    } else {
      // Without a timestamp, the text is the friend's status, passed through the two-argument
      // fallback against its location.
      text = fallbackText(friend.getLocation(), friend.getStatus(latLngOnly));
    }
    return text;
  }

  static String buildStatusText(Friend friend, boolean displayTimestamp,
      boolean createStrings, boolean isSmall) {

    String text = friend.getStatusText(createStrings, isSmall);
    LatLng location = friend.getPoint();
    // The elapsed prefix is added only when displayTimestamp is set and the friend reports elapsed
    // time.
    return fallbackText(location,
        (displayTimestamp && friend.getElapsed()) ?
         (MapContext.getString(MapContext.ELAPSED_PREFIX) + " " + text) : text);
  }

  /**
   * A missing point wins over text: a null latLng gives string 348 even when text is present, and
   * empty text with a point gives string 343.
   */
  static String fallbackText(LatLng latLng, String text) {
    if (latLng == null) {
      return Strings.get(348);
    } else if (StringFormat.isEmpty(text)) {
      return Strings.get(343);
    }
    return text;
  }

}
