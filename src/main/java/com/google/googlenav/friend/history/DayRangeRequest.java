/*
 * Sends a day range query for two integer day bounds and reports the outcome. writeRequest
 * serialises the bounds, readResponse parses the reply and decides success from its status code,
 * and handleResponse then forwards the result to the optional listener. getResult wraps the same
 * state in a DayRangeResult. The fields response and succeeded are filled by readResponse, so both
 * handleResponse and getResult depend on it having run first.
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

import login.LoginHelper;
import com.google.googlenav.AsyncTasks.BaseRequest;

/**
 * A request for a range of days.
 */
public class DayRangeRequest extends BaseRequest {

  private ProtoBuf response;
  private boolean succeeded;
  private final int startDay;
  private final int endDay;
  private final DayRangeListener listener;

  @Override
  protected Object getResult() {
    return createResult();
  }

  public DayRangeRequest(int startDay, int endDay,
      DayRangeListener listener) {
    this.startDay = startDay;
    this.endDay = endDay;
    this.listener = listener;
  }

  @Override
  public int getRequestType() {
    return 139;
  }

  @Override
  public boolean isImmediate() {
    return true;
  }

  @Override
  public void writeRequest(DataOutput out) throws IOException {
    ProtoBuf requestWrapper =
        new ProtoBuf(FriendRequestProtos.DAY_RANGE_REQUEST);
    ProtoBuf dayRangeRequest = new ProtoBuf(HistoryProtoSchema.DAY_RANGE_QUERY);
    dayRangeRequest.addInt(1, startDay);
    dayRangeRequest.addInt(2, endDay);
    requestWrapper.addProtoBuf(1, dayRangeRequest);
    // The cast requires the stream passed in to also be an OutputStream. The wrapper is written
    // with its size in front of it.
    requestWrapper.outputWithSizeTo((OutputStream) out);
  }

  @Override
  public boolean readResponse(DataInput in) throws IOException {
    response = ProtoUtil.readProtoBuf(FriendRequestProtos.DAY_RANGE_RESPONSE,
        in);

    // A missing top-level status defaults to -1, which takes the failure branch like any non-zero
    // code.
    int statusCode = ProtoUtil.getIntOrDefault(response, 1, -1);
    int serverStatusCode =
        ProtoUtil.getIntOrDefault(response.getProtoBuf(2), 1, -1);
    switch (statusCode) {
      case 0:
        succeeded = true;
        break;
      default:
        succeeded = false;
        // On failure the nested status code is handed to the login helper, or -1 when that code is
        // absent.
        LoginHelper.getInstance().handleStatusCode(serverStatusCode);
        break;
    }
    // Returns true for both outcomes; a failure is carried by succeeded, not by the return value.
    return true;
  }

  @Override
  public void handleResponse() {
    // Base handling runs before the listener is told. With a null listener the outcome can only be
    // read through getResult.
    super.handleResponse();
    if (listener != null) {
      if (succeeded) {
        listener.onLoaded(response);
      } else {
        listener.onError();
      }
    }
  }

  protected DayRangeResult createResult() {
    return new DayRangeResult(succeeded, response);
  }
}
