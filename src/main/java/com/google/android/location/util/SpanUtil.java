package com.google.android.location.util;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufType;

import java.io.IOException;
import java.io.InputStream;

/** Protocol buffer reading for the location library. */
public final class SpanUtil {
  private SpanUtil() {}

  /** The message of the given type that fills the stream. */
  public static ProtoBuf parse(InputStream in, ProtoBufType type) throws IOException {
    return new ProtoBuf(type).parse(in);
  }

  /** {@link #parse} under the name the caches call. */
  public static ProtoBuf readProto(InputStream in, ProtoBufType type) throws IOException {
    return parse(in, type);
  }
}
