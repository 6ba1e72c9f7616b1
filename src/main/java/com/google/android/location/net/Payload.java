package com.google.android.location.net;

import java.io.IOException;
import java.io.InputStream;

/**
 * A block of bytes a request sends or a reply carries. Each implementation gives one member of
 * each pair (content length / compressed length, content / input stream); the other reads it.
 */
public interface Payload {
  default int contentLength() throws IOException {
    return getCompressedLength();
  }

  default InputStream openContent() throws IOException {
    return getInputStream();
  }

  default int getCompressedLength() throws IOException {
    return contentLength();
  }

  default InputStream getInputStream() throws IOException {
    return openContent();
  }

  /** Drops the bytes held. */
  default void clear() {
  }
}
