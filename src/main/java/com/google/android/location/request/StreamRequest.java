/*
 * Base for requests that are either built from a type and version for sending or decoded from a
 * LengthLimitedStream. The decoding constructor reads type, then version, as unsigned 16-bit
 * values and keeps the stream, so subclass constructors continue reading after them.
 */
package com.google.android.location.request;

import com.google.android.location.net.LengthLimitedStream;
import com.google.android.location.net.Payload;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A request read using a stream.
 */
public abstract class StreamRequest extends BaseRequest implements Payload {
  private int version;
  protected LengthLimitedStream stream;

  public StreamRequest(int requestType, int requestVersion) {
    setType(requestType);
    this.version = requestVersion;
  }

  public StreamRequest(LengthLimitedStream stream) {
    this.stream = stream;

    DataInputStream in = null;
    try {
      in = new DataInputStream(stream);

      setType(in.readUnsignedShort());
      this.version = in.readUnsignedShort();
    } catch (IOException e) {
      // Rethrown unchecked; the constructor does not declare it.
      throw rethrowUnchecked(e);
    }
  }

  @Override
  public void reset() {
    // Nothing to do.
  }

  public int getVersion() {
    return version;
  }

  /**
   * Instances built from a type and version have no stream, so there is nothing to release.
   */
  protected void closeStream() {
    if (stream != null) {
      stream.release();
    }
  }

  @Override
  public abstract int contentLength() throws IOException;

  @Override
  public abstract InputStream openContent() throws IOException;

  /** Rethrows a checked exception without declaring it. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    // The unchecked cast lets the checked exception be thrown as is, and callers write throw
    // rethrowUnchecked(e) so the compiler sees the constructor end there.
    throw (T) thrown;
  }
}
