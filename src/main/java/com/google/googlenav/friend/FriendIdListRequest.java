/*
 * Fetches individual friend records by id. writeRequest puts each id from the LongSet into
 * repeated field 1 of a GET_INDIVIDUAL_FRIENDS_REQUEST. readResponse fills the one
 * FriendProtoResult that this request owns. onComplete then hands that result to the
 * FriendProtoListener, and createResult returns the same object. If readResponse never runs,
 * success keeps its default of false and the listener gets onEmpty.
 */
package com.google.googlenav.friend;

import com.google.common.base.Preconditions;
import com.google.googlenav.common.LongSet;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoUtil;
import com.google.wireless.googlenav.proto.j2me.FriendMessageTypes;

import login.LoginHelper;
import com.google.googlenav.AsyncTasks.BaseRequest;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

/**
 * Request to get the friends with the given ids.
 */
public class FriendIdListRequest extends BaseRequest {
  private LongSet ids;
  private FriendProtoListener callback;
  private FriendProtoResult result = new FriendProtoResult();
  
  public FriendIdListRequest(LongSet ids, FriendProtoListener callback) {
    // A null id set fails here, through Guava's checkNotNull, rather than later inside
    // writeRequest.
    this.ids = Preconditions.checkNotNull(ids);
    // The callback may be null; onComplete checks for that before notifying.
    this.callback = callback;
  }

  @Override
  public int getRequestType() {
    return 87;
  }

  @Override
  public void writeRequest(DataOutput output) throws IOException {
    
    ProtoBuf proto = new ProtoBuf(FriendMessageTypes.GET_INDIVIDUAL_FRIENDS_REQUEST);
    for (int i = 0; i < ids.size(); i++) {
      proto.addLong(1, ids.get(i));
    }
    // The DataOutput passed in must also be an OutputStream, or this cast throws
    // ClassCastException.
    proto.outputWithSizeTo((OutputStream) output);
  }

  @Override
  public boolean readResponse(DataInput dataInput) throws IOException {
    ProtoBuf response =
        ProtoUtil.read(FriendMessageTypes.GET_INDIVIDUAL_FRIENDS_RESPONSE, dataInput);
    // A missing field reads as -1, so a reply without a response code falls into the default
    // branch.
    int responseCode = ProtoUtil.getInt(response, 1, -1);
    // The error code sits in field 1 of the nested message in field 2.
    int errorCode = ProtoUtil.getInt(response.getProtoBuf(2), 1, -1);

    switch (responseCode) {
      // Field 3 holds the friend messages, which are copied into the array in response order. With
      // zero friends, protos is an empty array and success is still true, so the listener gets
      // onProtosLoaded with nothing in it rather than onEmpty.
      case 0: {
        int numFriends = response.getCount(3);
        Vector friends = new Vector();
        for (int i = 0; i < numFriends; i++) {
          ProtoBuf friendProto = response.getProtoBuf(3, i);
          friends.addElement(friendProto);
        }
        ProtoBuf[] protos = new ProtoBuf[friends.size()];
        friends.copyInto(protos);
        result.success = true;
        result.protos = protos;
        break;
      }
      // Any other code, including the -1 default, marks failure and logs the error code through
      // LoginHelper.
      default: {
        result.success = false;
        LoginHelper.getInstance().log(errorCode);
        break;
      }
    }
    // Both branches return true; failure is reported only through result.success.
    return true;
  }
    
  @Override
  public void onComplete() {
    super.onComplete();
    if (callback != null) {
      if (result.success) {
        callback.onProtosLoaded(result.protos);
      } else {
        callback.onEmpty();
      }
    }        
  }
  
  @Override
  protected Object createResult() {
    return getResult();
  }
  
  protected FriendProtoResult getResult() {
    return result;
  }
}
