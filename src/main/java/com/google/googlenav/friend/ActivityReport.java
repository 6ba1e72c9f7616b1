/*
 * Reports activity samples to the server as one silent, non-immediate request. writeRequest packs
 * the activity records, the detected activities and the timestamps from the constructor into one
 * ACTIVITY_DATA message, wraps it in an ACTIVITY_REPORT_REQUEST and writes it length-prefixed.
 * readResponse keeps the parsed response and records whether its status was 0. getResult, which
 * createResult returns, copies that flag and response field 3 into a new Candidate. getResult
 * therefore relies on readResponse having run first.
 */
package com.google.googlenav.friend;

import com.google.android.location.clientlib.NlpActivity;
import com.google.android.location.clientlib.NlpActivity.ActivityType;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoUtil;
import com.google.googlenav.friend.reporting.ActivityRecord;
import com.google.wireless.googlenav.proto.j2me.FriendRequestProtos;

import protos.ActivityDataProto;
import protos.NlpActivityProto;
import com.google.googlenav.AsyncTasks.BaseRequest;
import services.AppServices;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;

/**
 * A message that reports activity sample to the server.
 */
public class ActivityReport extends BaseRequest {
  private ProtoBuf response;
  private boolean succeeded;

  private final List reports;
  private final List timestamps;
  private List activities;
  private int sourceType;

  @Override
  public Object createResult() {
    return getResult();
  }

  public ActivityReport(final List reports, final List timestamps,
      final List activities, final int sourceType) {
    this.reports = reports;
    this.timestamps = timestamps;
    this.activities = activities;
    this.sourceType = sourceType;
  }

  @Override
  public int getType() {
    return 121;
  }

  @Override
  public boolean isImmediate() {
    return false;
  }

  @Override
  public boolean isSilent() {
    return true;
  }

  @Override
  public void writeRequest(final DataOutput dos) throws IOException {
    final ProtoBuf msg = new ProtoBuf(FriendRequestProtos.ACTIVITY_REPORT_REQUEST);
    final ProtoBuf data = new ProtoBuf(ActivityDataProto.ACTIVITY_DATA);
    // Each record supplies its own message through toProtoBuf, added in list order as repeated
    // field 1.
    for (final Iterator<ActivityRecord> iter = reports.iterator(); iter.hasNext();) {
      final ActivityRecord report = iter.next();
      data.addProtoBuf(1, report.toProtoBuf());
    }
    for (final Iterator<NlpActivity> iter = activities.iterator(); iter.hasNext();) {
      final ProtoBuf buf = new ProtoBuf(NlpActivityProto.NLP_ACTIVITY);
      final NlpActivity resultItem = iter.next();
      // An activity's code is 0 to 3 for the four handled types and -1 for any other.
      final int type = toActivityCode(resultItem.getActivity());
      buf.setInt(1, type);
      // Field 2 takes the value of the activity's a() as a long, unconverted.
      buf.setLong(2, resultItem.a());
      // Activities without a known code are left out.
      if (type != -1) {
        data.addProtoBuf(6, buf);
      }
    }
    data.addInt(3, 5);
    // Timestamps become repeated field 4 in list order, independent of how many records or
    // activities were added.
    for (final Iterator<Long> iter = timestamps.iterator(); iter.hasNext();) {
      data.addLong(4, iter.next());
    }
    data.setInt(7, sourceType);
    data.setInt(5, 2);
    msg.addProtoBuf(1, data);
    // The cast requires dos to be an OutputStream as well; otherwise it throws ClassCastException
    // before anything is written.
    msg.outputWithSizeTo((OutputStream) dos);
  }

  /**
   * For example, ON_FOOT falls into its case and returns 2, while any type without a case reaches
   * default and keeps -1.
   */
  private int toActivityCode(final ActivityType type) {
    int code = -1;
    switch (type) {
      case IN_CAR:
        code = 0;
        break;
      case ON_BICYCLE:
        code = 1;
        break;
      case ON_FOOT:
        code = 2;
        break;
      case STILL:
        code = 3;
        break;
      default:
        break;
    }
    return code;
  }

  @Override
  public boolean readResponse(final DataInput input) throws IOException {
    this.response = ProtoUtil.readProtoBuf(
        FriendRequestProtos.ACTIVITY_REPORT_RESPONSE, input);
    // A response without field 1 yields -1, so it is treated as a failure.
    final int status = ProtoUtil.getIntOrDefault(response, 1, -1);
    final int errorCode = ProtoUtil.getIntOrDefault(response
        .getProtoBuf(2), 1, -1);
    switch (status) {
      case 0:
        this.succeeded = true;
        break;
      default:
        this.succeeded = false;
        AppServices.getErrorHandler().handleError(errorCode);
        break;
    }
    // Returns true even on failure; the outcome lives only in succeeded and the error handler
    // call.
    return true;
  }

  /**
   * Each call builds a fresh Candidate from the stored response.
   */
  public Candidate getResult() {
    final Candidate result = new Candidate();
    result.succeeded = this.succeeded;
    result.payload = this.response.getProtoBuf(3);
    return result;
  }
}
