package com.google.googlenav.friend;

import com.google.googlenav.android.AndroidSuggestListener;
import com.google.googlenav.common.io.protocol.ProtoBuf;

/** Takes the answer of a friend status request made for one source, on behalf of the UI executor. */
public class FriendResponseHandler {
  private final AndroidSuggestListener listener;
  private final FriendSourceType sourceType;
  private volatile ProtoBuf response;

  public FriendResponseHandler(AndroidSuggestListener listener, FriendSourceType sourceType) {
    this.listener = listener;
    this.sourceType = sourceType;
  }

  /** Keeps the status answer; later answers replace earlier ones. */
  public void handle(ProtoBuf response) {
    this.response = response;
  }
}
