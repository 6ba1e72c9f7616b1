package com.google.android.location.os.real;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/** Receives GlsClient's replies; each is null when the request failed. */
public interface CheckinState {
  void onQueryResponse(ProtoBuf response);

  void onUploadResponse(ProtoBuf response);

  void onModelQueryResponse(ProtoBuf response);

  void onDeviceLocationResponse(ProtoBuf response);
}
