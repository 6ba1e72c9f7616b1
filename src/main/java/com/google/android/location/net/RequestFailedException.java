package com.google.android.location.net;

import java.io.IOException;

/** The server answered a request with a failure. */
public class RequestFailedException extends IOException {
  public RequestFailedException(String message) {
    super(message);
  }
}
