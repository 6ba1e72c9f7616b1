/*
 * Sends the given friend ids and blocked ids to the server in one GET_FRIEND_IDS_REQUEST. The
 * reply's status is passed to setFlag, an empty hook that a subclass overrides to learn the
 * outcome.
 */
package com.google.googlenav.friend;

import com.google.googlenav.common.LongSet;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoUtil;
import com.google.wireless.googlenav.proto.j2me.FriendRequestProtos;

import com.google.googlenav.AsyncTasks.BaseRequest;
import services.AppServices;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Message sending a set of friend ids and blocked ids to the server.
 */
public class FriendIdsMessage extends BaseRequest {

  private final LongSet friendIds;

  private LongSet blockedIds;

  public FriendIdsMessage(LongSet friendIds, LongSet blockedIds) {
    this.friendIds = friendIds;
    this.blockedIds = blockedIds;
  }

  @Override
  public int getType() {
    return 54;
  }

  @Override
  public void writeRequest(DataOutput dos) throws IOException {
    ProtoBuf request = new ProtoBuf(
        FriendRequestProtos.GET_FRIEND_IDS_REQUEST);
    // Add our user ids to the request.
    if (friendIds != null) {
      // A null set adds nothing, so the request can carry neither field 1 nor field 2.
      int numberIds = friendIds.size();
      for (int i = 0; i < numberIds; i++) {
        request.addLong(1,
            friendIds.get(i));
      }
    }
    if (blockedIds != null) {
      int numberIds = blockedIds.size();
      for (int i = 0; i < numberIds; i++) {
        request.addLong(2,
            blockedIds.get(i));
      }
    }
    request.outputWithSizeTo((OutputStream) dos);
  }

  @Override
  public boolean readResponse(DataInput dis) throws IOException {
    ProtoBuf response = ProtoUtil.readProtoBuf(
        FriendRequestProtos.GET_FRIEND_IDS_RESPONSE, dis);
    int status = ProtoUtil.getIntOrDefault(response, 1, -1);
    int errorCode = ProtoUtil.getIntOrDefault(response.getProtoBuf(2), 1, -1);
    // Status 1 calls setFlag(false) without reporting an error. Any other value, including -1 for
    // a missing status, only reports errorCode, and setFlag is not called.
    switch (status) {
      case 0:
        // If we succeeded, update the status of the user.
        setFlag(true);
        break;
      case 1:
        setFlag(false);
        break;
      default:
        AppServices.getErrorHandler().handleError(errorCode);
        break;
    }
    // Returns true for every status; the outcome reaches callers only through setFlag or the error
    // handler.
    return true;
  }

  public void setFlag(boolean flag) {
    // Does nothing by default.
  }
}
