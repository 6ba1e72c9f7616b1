package com.google.googlenav.friend;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.util.List;

/**
 * Told the answer to a place lookup (RequestBuilder): the request sent, the photo answers (none
 * here), the answer, and the request's id; onTick while it is under way.
 */
public interface ResponseListener {
  void onResponse(ProtoBuf request, List photoResponses, ProtoBuf response, long id);

  void onTick(long id);
}
