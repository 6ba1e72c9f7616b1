/*
 * A request carrying a history update. writeTo wraps the start and end times and the given proto
 * in a history update, places it inside a request proto, and writes it with its size. readFrom
 * parses the response and forwards a nonzero status to LoginHelper. The message asks for an
 * acknowledgement.
 */
package com.google.googlenav.friend.history;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoUtil;
import com.google.wireless.googlenav.proto.j2me.FriendRequestProtos;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;

import login.LoginHelper;
import proto.HistoryProtoSchema;
import com.google.googlenav.AsyncTasks.BaseRequest;

public class HistoryUpdateMessage extends BaseRequest {
  private final ProtoBuf proto;
  private long startMillis;
  private long endMillis;

  public HistoryUpdateMessage(long l, long l1, ProtoBuf proto) {
    startMillis = l;
    endMillis = l1;
    this.proto = proto;
  }

  @Override
  public int getMessageType() {
    return 136;
  }

  @Override
  public void writeTo(DataOutput out) throws IOException {
    // Layout: request field 1 holds the update, whose fields 1, 2 and 3 are the start time, the
    // end time and the supplied proto.
    ProtoBuf proto = new ProtoBuf(FriendRequestProtos.HISTORY_UPDATE_REQUEST);
    ProtoBuf protobuf1 = new ProtoBuf(HistoryProtoSchema.HISTORY_UPDATE);
    protobuf1.addLong(1, startMillis);
    protobuf1.addLong(2, endMillis);
    protobuf1.addProtoBuf(3, this.proto);
    proto.addProtoBuf(1, protobuf1);
    // The DataOutput is cast to OutputStream, so the caller's stream must be one, or a
    // ClassCastException follows.
    proto.outputWithSizeTo((OutputStream) out);
  }

  @Override
  public boolean requiresAck() {
    return true;
  }

  @Override
  public boolean readFrom(DataInput in) throws IOException {
    ProtoBuf proto = ProtoUtil.readProtoBuf(FriendRequestProtos.HISTORY_UPDATE_RESPONSE, in);
    // A missing status reads as -1, and only 0 skips status handling; readFrom returns true in
    // every case.
    int i = ProtoUtil.getIntOrDefault(proto, 1, -1);
    if (i != 0) {
      // On a nonzero status, field 1 of sub-message 2 goes to LoginHelper.handleStatus, and it
      // also reads as -1 when missing.
      proto = proto.getProtoBuf(2);
      i = ProtoUtil.getIntOrDefault(proto, 1, -1);
      LoginHelper loginhelper = LoginHelper.getInstance();
      loginhelper.handleStatus(i);
    }
    return true;
  }
}
