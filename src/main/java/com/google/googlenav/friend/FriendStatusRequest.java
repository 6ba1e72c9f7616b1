/*
 * Asks the server for the status of a list of integer friend ids. writeRequest puts each id into
 * repeated field 1, and readResponse stores the whole reply together with a success flag.
 * onComplete passes the reply to the FriendResponseHandler only on success. The response and
 * success fields are shared by readResponse, onComplete and getResult, so each of them sees the
 * latest reply.
 */
package com.google.googlenav.friend;

import com.google.common.collect.ImmutableList;
import com.google.googlenav.android.AndroidSuggestListener;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoUtil;
import com.google.wireless.googlenav.proto.j2me.FriendStatusMessageTypes;

import login.LoginHelper;
import com.google.googlenav.AsyncTasks.BaseRequest;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * Request to query the status of the given friends.
 *
 */
public class FriendStatusRequest extends BaseRequest {
  private List friendIds;
  private FriendResponseHandler handler;
  /**
   * Also used as the answer to isSilent.
   */
  private final boolean showOnMap;
  protected ProtoBuf response;
  protected boolean success;

  public FriendStatusRequest(int friendId,
      FriendSourceType sourceType,
      AndroidSuggestListener listener, boolean showOnMap) {
    // Convenience form for a single id: it wraps the id in an immutable one-element list and
    // builds a handler from the listener and source type.
    this(ImmutableList.of(Integer.valueOf(friendId)),
        new FriendResponseHandler(listener, sourceType), showOnMap);
  }

  public FriendStatusRequest(List friendIds, FriendResponseHandler handler,
      boolean showOnMap) {
    this.friendIds = friendIds;
    this.handler = handler;
    this.showOnMap = showOnMap;
  }
  @Override
  public int getRequestType() {
    return 71;
  }

  @Override
  public boolean isSilent() {
    // A request made for map display runs silently; any other request does not.
    return showOnMap;
  }

  @Override
  public boolean isCancelable() {
    return false;
  }

  @Override
  public void writeRequest(DataOutput out) throws IOException {
    ProtoBuf request = new ProtoBuf(FriendStatusMessageTypes.FRIEND_STATUS_REQUEST);
    int size = friendIds.size();
    for (int i = 0; i < size; i++) {
      // Each list element must be an Integer, or this cast throws ClassCastException.
      int id = ((Integer) friendIds.get(i)).intValue();
      request.addInt(1, id);
    }
    request.outputWithSizeTo((OutputStream) out);
  }

  @Override
  public boolean readResponse(DataInput in) throws IOException {
    // The reply is stored before its code is checked, so it is kept even when success ends up
    // false.
    response = ProtoUtil.read(FriendStatusMessageTypes.FRIEND_STATUS_RESPONSE, in);
    int responseCode = ProtoUtil.getInt(response, 1, -1);
    int errorCode = ProtoUtil.getInt(response.getProtoBuf(2), 1, -1);

    switch (responseCode) {
      case 0: {
        success = true;
        break;
      }
      default: {
        success = false;
        LoginHelper.getInstance().log(errorCode);
        break;
      }
    }
    return true;
  }

  @Override
  public void onComplete() {
    super.onComplete();
    // Nothing is handled on failure or when no handler was given.
    if (success && handler != null) {
      handler.handle(response);
    }
  }

  @Override
  protected Object createResult() {
    return getResult();
  }

  protected FriendStatusResult getResult() {
    // A new result object is built on each call, holding the current flag and reply.
    return new FriendStatusResult(success, response);
  }
}
