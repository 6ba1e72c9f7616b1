/*
 * Requests the history timeline between two days, with paging, and reports the outcome.
 * writeRequest builds the query from the constructor's values plus the device's current time zone.
 * readResponse parses the reply and derives success from its status code, and handleResponse
 * forwards the result to the optional listener. getResult wraps the same state in a
 * TimelineResult. The fields response and succeeded are only meaningful once readResponse has run.
 */
package com.google.googlenav.friend.history;

import proto.HistoryProtoSchema;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoUtil;
import com.google.wireless.googlenav.proto.j2me.FriendRequestProtos;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;
import java.util.TimeZone;

import login.LoginHelper;
import com.google.googlenav.AsyncTasks.BaseRequest;

/**
 * A request that loads the history timeline between two days.
 */
public class TimelineRequest extends BaseRequest {

  private ProtoBuf response;
  private boolean succeeded;
  private final CivilDay startDay;
  private final CivilDay endDay;
  private final int count;
  private final int page;
  private final boolean includeHidden;
  private final TimelineListener listener;

  @Override
  protected Object getResult() {
    return createResult();
  }

  public TimelineRequest(CivilDay startDay, CivilDay endDay, int count,
      int page, boolean includeHidden, TimelineListener listener) {
    this.startDay = startDay;
    this.endDay = endDay;
    this.count = count;
    this.page = page;
    this.includeHidden = includeHidden;
    this.listener = listener;
  }

  @Override
  public int getRequestType() {
    return 130;
  }

  @Override
  public boolean isImmediate() {
    return true;
  }

  @Override
  public void writeRequest(DataOutput out) throws IOException {
    ProtoBuf requestWrapper = new ProtoBuf(FriendRequestProtos.TIMELINE_REQUEST);
    ProtoBuf timelineRequest = new ProtoBuf(HistoryProtoSchema.TIMELINE_QUERY);
    timelineRequest.addInt(3, count);
    timelineRequest.addInt(4, page);
    // Both days are sent in CivilDay's proto form: year, zero-based month and day.
    timelineRequest.addProtoBuf(1, startDay.toProtoBuf());
    timelineRequest.addProtoBuf(2, endDay.toProtoBuf());
    // Field 8 is always sent as true, whatever the constructor received.
    timelineRequest.addBool(8, true);
    // The zone ID, e.g. Europe/Paris, is read at send time, so a request serialised after a zone
    // change sends the new zone.
    timelineRequest.addString(5,
        TimeZone.getDefault().getID());
    timelineRequest.addBool(7, includeHidden);
    requestWrapper.addProtoBuf(1,
        timelineRequest);
    // The stream must also be an OutputStream for this cast. The wrapper is written with its size
    // in front of it.
    requestWrapper.outputWithSizeTo((OutputStream) out);
  }

  @Override
  public boolean readResponse(DataInput in) throws IOException {
    response = ProtoUtil
        .readProtoBuf(FriendRequestProtos.TIMELINE_RESPONSE, in);

    // Only a top-level status of 0 counts as success. A missing status reads as -1 and fails like
    // any other value.
    int statusCode = ProtoUtil.getIntOrDefault(response, 1, -1);
    int serverStatusCode = ProtoUtil.getIntOrDefault(
        response.getProtoBuf(2), 1, -1);
    switch (statusCode) {
      case 0:
        succeeded = true;
        break;
      default:
        succeeded = false;
        // On any failure the nested status goes to the login helper, or -1 when that status is
        // absent.
        LoginHelper.getInstance().handleStatusCode(serverStatusCode);
        break;
    }
    // Returns true in both cases; the outcome travels in succeeded.
    return true;
  }

  @Override
  public void handleResponse() {
    // Base handling runs first, then the listener if one was supplied.
    super.handleResponse();
    if (listener != null) {
      if (succeeded){
        listener.onLoaded(response);
      } else {
        listener.onError();
      }
    }
  }

  protected TimelineResult createResult() {
    return new TimelineResult(succeeded, response);
  }
}
