package com.google.android.location.net;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/** One message of a reply stream: reads at most its length from the stream beneath. */
public class LengthLimitedStream extends FilterInputStream {
  private int remaining;

  public LengthLimitedStream(InputStream in, int length) {
    super(in);
    this.remaining = length;
  }

  @Override
  public int read() throws IOException {
    if (remaining <= 0) {
      return -1;
    }
    int b = in.read();
    if (b >= 0) {
      remaining--;
    }
    return b;
  }

  @Override
  public int read(byte[] buffer, int offset, int length) throws IOException {
    if (remaining <= 0) {
      return -1;
    }
    int n = in.read(buffer, offset, Math.min(length, remaining));
    if (n > 0) {
      remaining -= n;
    }
    return n;
  }

  @Override
  public int available() throws IOException {
    return Math.min(in.available(), remaining);
  }

  /** Skips what is left of this message, so the next one can be read. */
  public void finish() throws IOException {
    while (remaining > 0) {
      long skipped = in.skip(remaining);
      if (skipped <= 0) {
        if (in.read() < 0) {
          break;
        }
        skipped = 1;
      }
      remaining -= (int) skipped;
    }
  }

  /** The message is no longer read: nothing more is taken from the stream beneath. */
  public void release() {
    remaining = 0;
  }

  @Override
  public void close() {
    release();
  }
}
