package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/** Told the answer of a request for a record: its name or URL, and the record (null on failure). */
public interface ResponseCallback {
  void onResponse(String name, ProtoBuf response);
}
