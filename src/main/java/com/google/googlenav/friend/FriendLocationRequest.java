/*
 * Fetches location history for a list of friends, at most five friends per request, chaining
 * follow-up requests. writeRequest reads zoom-and-day pairs from MapContext. For each friend it
 * adds one LOCATION_HISTORY_REQUEST for slot 3, plus slots 1 and 0 unless low-memory mode is on.
 * readResponse steps through the returned entries with a stride matching that layout and builds
 * one entry per friend. It passes the batch to the listener and submits a new request starting
 * five friends later while friends remain. Low-memory mode has to be the same when writing and
 * reading, or the stride no longer lines up with the friends.
 */
package com.google.googlenav.friend;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoUtil;
import com.google.googlenav.ui.MapContext;
import com.google.wireless.googlenav.proto.j2me.FriendRequestProtos;

import history.FriendLocationEntry;
import history.LocationEntryFactory;
import com.google.googlenav.AsyncTasks.BaseRequest;
import com.google.googlenav.AsyncTasks.TaskDispatcher;
import services.AppServices;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

/**
 * Use this to get the location history associated with an array of friends.
 */
public class FriendLocationRequest extends BaseRequest {

  private final Vector locations;
  private final LocationHistoryListener listener;
  private final int startIndex;

  /**
   * Callers always start at friend 0; the private constructor is used only for the follow-up
   * batches.
   */
  public FriendLocationRequest(Vector locations, LocationHistoryListener listener) {
    this(0, locations, listener);
  }

  /**
   * startIndex is the position in locations of the first friend this request covers.
   */
  private FriendLocationRequest(int startIndex, Vector locations,
      LocationHistoryListener listener) {
    this.startIndex = startIndex;
    this.locations = locations;
    this.listener = listener;
  }

  @Override
  public int getType() {
    return 48;
  }

  @Override
  public void writeRequest(DataOutput dos) throws IOException {
    ProtoBuf request = new ProtoBuf(
        FriendRequestProtos.FRIEND_LOCATION_REQUEST);
    int zoomLevel = MapContext.getInstance().getZoomLevel(3);
    int day = MapContext.getInstance().getDay(3);
    MapContext.getInstance().getZoomLevel(2);
    MapContext.getInstance().getDay(2);
    int zoomLevel1 = MapContext.getInstance().getZoomLevel(1);
    int day1 = MapContext.getInstance().getDay(1);
    int zoomLevel0 = MapContext.getInstance().getZoomLevel(0);
    int day0 = MapContext.getInstance().getDay(0);

    // At most 5 friends are sent per request.
    for (int i = startIndex, numSent = 0; numSent < 5 && i < locations.size();
        ++numSent, ++i) {
      long id = ((FriendLocationEntry) locations.elementAt(i)).getUserId();
      ProtoBuf locationRequest = new ProtoBuf(
          FriendRequestProtos.LOCATION_HISTORY_REQUEST);
      locationRequest.setLong(1, id);
      locationRequest.setInt(2, zoomLevel);
      locationRequest.setInt(3, day);
      request.addProtoBuf(1, locationRequest);
      // In normal mode each friend adds three entries in the order slot 3, 1, 0; five friends give
      // 15 entries, and only 5 in low-memory mode.
      if (!MapContext.isLowMemoryMode()) {
        locationRequest = new ProtoBuf(
            FriendRequestProtos.LOCATION_HISTORY_REQUEST);
        locationRequest.setLong(1, id);
        locationRequest.setInt(2, zoomLevel1);
        locationRequest.setInt(3, day1);
        request.addProtoBuf(1, locationRequest);
        locationRequest = new ProtoBuf(
            FriendRequestProtos.LOCATION_HISTORY_REQUEST);
        locationRequest.setLong(1, id);
        locationRequest.setInt(2, zoomLevel0);
        locationRequest.setInt(3, day0);
        request.addProtoBuf(1, locationRequest);
      }
    }

    request.outputWithSizeTo((OutputStream) dos);
  }

  @Override
  public boolean readResponse(DataInput dis) throws IOException {
    ProtoBuf response = ProtoUtil.readProtoBuf(
        FriendRequestProtos.FRIEND_LOCATION_RESPONSE, dis);
    int status = ProtoUtil.getIntOrDefault(response, 1, -1);
    int errorCode =
        ProtoUtil.getIntOrDefault(response.getProtoBuf(2),
            1,
            -1);
    switch (status) {
      case 0:
        // If we succeeded, process each of the locations.
        int numberResponses = response.getCount(3);
        // Example: 15 responses with skip 3 visit i = 0, 3, 6, 9, 12, giving requestIdx 0 to 4 and
        // friends startIndex to startIndex+4.
        int skip = MapContext.isLowMemoryMode() ? 1 : 3;
        Vector entries = new Vector();

        for (int i = 0, requestIdx = 0; i < numberResponses; i += skip,
            requestIdx++) {
          FriendLocationEntry location = (FriendLocationEntry) locations
              .elementAt(startIndex + requestIdx);
          // The factory gets the whole response and the starting offset i of this friend's group.
          entries.addElement(LocationEntryFactory.create(location, i, response, 3,
              4));
        }
        // Notify our listener of the location changes.
        listener.onLocationHistory(entries);
        // Send the next request if there are more friends to request.
        if (startIndex + 5 < locations.size()) {
          TaskDispatcher.getInstance().submit(new FriendLocationRequest(startIndex + 5, locations,
              listener));
        }
        break;
      default:
        // On failure the listener is not called and no further batch is submitted, so later
        // friends are never requested.
        AppServices.getErrorHandler().handleError(errorCode);
        break;
    }
    return true;
  }
}
