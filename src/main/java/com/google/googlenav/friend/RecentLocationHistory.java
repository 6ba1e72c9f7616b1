package com.google.googlenav.friend;

import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoUtil;
import com.google.wireless.googlenav.proto.j2me.RecentLocationHistoryProto;
import eventlog.DebugLog;
import geo.LatLng;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Use this to remember the last few location entries.
 */
public class RecentLocationHistory {
  private final int maxEntries;
  /**
   * Entries sit in repeated field 1, oldest at index 0.
   */
  private ProtoBuf history;
  // String used to store and retrieve saved history.
  private final String storeName;
  private final long maxTimeDifference;

  public RecentLocationHistory(String storeName, int maxEntries, long maxTime) {
    this(null, storeName, maxEntries, maxTime);
  }

  /**
   * A null oldHistory makes the constructor load the saved copy from storeName.
   */
  public RecentLocationHistory(ProtoBuf oldHistory, String storeName,
      int maxEntries, long maxTime) {
    this.storeName = storeName;
    this.maxEntries = maxEntries;
    this.maxTimeDifference = maxTime;
    if (oldHistory == null) {
      history = loadHistory();
    }  else {
      history = oldHistory;
    }
  }

  /**
   * @return a copy of the recent locations.
   */
  public synchronized ProtoBuf getHistory() {
    try {
      // Hands out a copy so callers cannot change the stored history. If the copy fails, both the
      // in-memory history and the saved store are cleared.
      return ProtoUtil.copyProtoBuf(history);
    } catch (IOException e) {
      // Need to clean up the history proto box, the history threw an error.
      resetHistory();
      return new ProtoBuf(RecentLocationHistoryProto.RECENT_LOCATION_HISTORY);
    } catch (ClassCastException e) {
      // Need to clean up the history proto box, since we have a bad version.
      resetHistory();
      return new ProtoBuf(RecentLocationHistoryProto.RECENT_LOCATION_HISTORY);
    }
  }

  /**
   * Adds a new point into the record.  This may purge a series of old
   * points if the max number of entries is exceeded.
   *
   * @param location The new location to add to the record.
   */
  public synchronized void addLocation(ProtoBuf location) {
    try {
      if (isNewLocation(location)) {
        // Add the location to the end of the location array.
        int count = history.getCount(1);
        // Drops the oldest entries until there is room, so the count stays at or below maxEntries
        // after the add. For example, with maxEntries 3 and three stored, one entry is removed. A
        // maxEntries of 0 or less still leaves one entry.
        while (count >= maxEntries) {
          history.remove(1, 0);
          count = history.getCount(1);
        }
        history.addProtoBuf(1, location);
      }
    } catch (Throwable e) {
      // In the event of an exception of any sort, we reset the history.
      DebugLog.logException("LatitudeBackground", e);
      // Any failure clears the saved store as well as the in-memory history.
      resetHistory();
    }
  }

  /**
   * @param location
   * @return true if this is a new Location to add to our list,
   * false if it is a duplicate or invalid.
   */
  boolean isNewLocation(ProtoBuf location) {
    // If the current location is null, then it is not viable.
    if (location == null) {
      return false;
    }

    // If the location is not unique, it is not new.
    if (!isUniqueLocation(location)) {
      return false;
    }

    // If field 3 is 1, the location is only new if it has accuracy entries.
    int hasLocal = location.getInt(3);
    // A location with field 3 equal to 1 needs at least one field 6 entry to be kept.
    return hasLocal != 1 || hasAccuracyEntries(location);
  }

  boolean isNearInTime(ProtoBuf a, ProtoBuf b) {
    long timeA = ProtoUtil.getLong(a, 5);
    long timeB = ProtoUtil.getLong(b, 5);
    // A time of -1 on either side is never near. The limit is exclusive.
    return (timeA != -1) && (timeB != -1)
        && Math.abs(timeA - timeB) < maxTimeDifference;
  }

  boolean isUniqueLocation(ProtoBuf location) {
    // A location is not unique if a saved entry is near in time and
    // isSameLocation fails for it.
    int index = 0;
    // If reading an entry fails, the history and store are reset and the location is rejected.
    int count = history.getCount(1);
    while (index < count) {
      try {
        ProtoBuf historyEntry = history.getProtoBuf(1, index);
        if (isNearInTime(location, historyEntry)
            && !isSameLocation(location, historyEntry)) {
          return false;
        }
      } catch (ClassCastException e) {
        // An old version of the history cache exists.
        DebugLog.logException("RecentLocationHistory upgrade for store: " + storeName, e);
        resetHistory();
        return false;
      } catch (Throwable t) {
        DebugLog.logException("RecentLocationHistory upgrade for store: " + storeName, t);
        resetHistory();
        return false;
      }
      index++;
    }
    return true;
  }

  boolean hasAccuracyEntries(ProtoBuf historyEntry) {
    return historyEntry.getCount(6)
        > 0;
  }

  /**
   * @return true if there is no location to compare, otherwise the result of
   * comparing the two points with the location's accuracy.
   */
  public boolean isSameLocation(ProtoBuf location, ProtoBuf historyEntry) {
    // If there was no location to compare, ignore the request.
    if (location == null) {
      return true;
    }

    // Field 4 of the new location gives the radius passed to isMovedBeyond.
    return LocationUpdateDispatcher.isMovedBeyond(
        toPoint(location),
        location.getInt(4),
        toPoint(historyEntry));
  }

  private LatLng toPoint(ProtoBuf locationEntry) {
    // Fields 1 and 2 hold the integer coordinates.
    return new LatLng(
        locationEntry.getInt(1),
        locationEntry.getInt(2));
  }

  /**
   * Load a saved location history, if one exists.
   *
   * @return The loaded history record, or an empty ProtoBuf if there's a
   * problem.
   */
  ProtoBuf loadHistory() {
    ProtoBuf history;

    // Load any saved data.
    byte[] data = Config.getInstance().getPersistentStore().readPreference(storeName);

    // Verify that the loaded data was valid.
    if (data == null || data.length == 0) {
      return new ProtoBuf(RecentLocationHistoryProto.RECENT_LOCATION_HISTORY);
    }

    // Parse it into a history record.
    ByteArrayInputStream stream = new ByteArrayInputStream(data);
    DataInputStream dataInput = new DataInputStream(stream);

    try {
      history = new ProtoBuf(RecentLocationHistoryProto.RECENT_LOCATION_HISTORY);
      // The stored bytes are a readInt length followed by the message, which is the layout
      // outputWithSizeTo writes in saveHistory. A message that does not parse throws.
      if (history.parse(dataInput, dataInput.readInt()) != history) {
        throw new IOException("Error parsing the location history for store: "
            + storeName);
      }
    } catch (Throwable e) {
      // resetHistory also deletes the unreadable saved data, so the next load starts empty.
      resetHistory();
      DebugLog.logException("LatitudeBackground", e);
      return new ProtoBuf(RecentLocationHistoryProto.RECENT_LOCATION_HISTORY);
    }
    return history;
  }

  /**
   * Save a location history to persistent storage.
   */
  public synchronized void saveHistory() {
    int count = history.getCount(1);
    // An empty history deletes the preference instead of writing an empty record.
    if (count == 0) {
      // Clear the store if there is nothing to save.
      Config.getInstance().getPersistentStore().deletePreference(storeName);
      return;
    }

    // Save the current history to local storage.
    ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
    DataOutputStream dataOut = new DataOutputStream(byteOut);

    try {
      history.outputWithSizeTo(dataOut);
      byte[] buf = byteOut.toByteArray();
      Config.getInstance().getPersistentStore().writePreference(storeName, buf);
    } catch (Throwable e) {
      // Reset the history if we are unable to create the byte array.
      resetHistory();
      DebugLog.logException("LatitudeBackground", e);
    }
  }

  /**
   * Resets the history ProtoBuf object and removes the saved histories.
   */
  synchronized void resetHistory() {
    // Called from synchronized methods of this object; the lock is reentrant.
    history = new ProtoBuf(RecentLocationHistoryProto.RECENT_LOCATION_HISTORY);
    Config.getInstance().getPersistentStore().deletePreference(storeName);
  }
}
