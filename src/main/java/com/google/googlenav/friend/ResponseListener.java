package com.google.googlenav.friend;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.util.List;

/**
 * Told the answer to a place lookup (RequestBuilder): the place found (RequestBuilder.PLACE; the
 * request sent when none came), the photo answers (none
 * here), the answer, and the request's id; onTick while it is under way; onError when it fails.
 */
public interface ResponseListener {
  void onResponse(ProtoBuf request, List photoResponses, ProtoBuf response, long id);

  default void onTick(long id) {
  }

  /** The lookup failed (no answer came). */
  default void onError(long id) {
  }
}
