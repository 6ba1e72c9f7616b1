package com.google.android.location.request;

import java.io.IOException;
import java.io.InputStream;

/** The content of a reply message, read from the reply stream: its id and length. */
class ContentSource {
  private final String id;
  private final int length;
  private final InputStream stream;

  ContentSource(String id, int length, InputStream stream) {
    this.id = id;
    this.length = length;
    this.stream = stream;
  }

  int contentLength() {
    return length;
  }

  InputStream openContent() {
    return stream;
  }
}
