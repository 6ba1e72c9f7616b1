/*
 * ProtoRequest that sends a friend-detail proto to a result callback. When the base class reads
 * the response successfully, it calls setDetail on the owning loader's service with a null detail.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.ProtoRequest;
import com.google.googlenav.ResultCallback;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.friend.FriendDetail;

import java.io.DataInput;
import java.io.IOException;

class FriendRequest extends ProtoRequest {

  final FriendLoader owner;

  FriendRequest(FriendLoader owner, ProtoBuf request, ResultCallback destination) {
    super(request, destination);
    this.owner = owner;
  }

  @Override
  public boolean readResponse(DataInput dis) throws IOException {
    boolean superResult = super.readResponse(dis);
    if (superResult) {
      FriendDetail details = null;
      owner.friendService.setDetail(details);
    }
    // The base class's result is returned unchanged, whether or not setDetail ran.
    return superResult;
  }
}
