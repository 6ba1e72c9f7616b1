/*
 * Decodes or assembles a request made of one header part followed by a counted list of parts. The
 * stream constructor runs after StreamRequest has read the type and version, then reads the
 * header, a signed 16-bit part count and that many parts in order, and any IOException escapes
 * unchecked. As a Payload it exposes only the header's payload, and the parts are reachable only
 * through getParts.
 */
package com.google.android.location.request;

import com.google.android.location.net.LengthLimitedStream;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class CompositeRequest extends StreamRequest {
  private final RequestPart header;
  private final RequestPart[] parts;
  private final int partCount;

  public CompositeRequest(int requestType, int requestVersion,
      RequestPart header, RequestPart[] parts) {
    super(requestType, requestVersion);
    this.header = header;
    this.parts = parts;
    this.partCount = parts.length;
  }

  public CompositeRequest(LengthLimitedStream stream) {
    super(stream);

    DataInputStream in = null;
    try {
      in = new DataInputStream(stream);

      // Header
      header = RequestPart.read(in);

      // Parts
      partCount = in.readShort();
      // readShort is signed, so a count field of 0xFFFF reads as -1 and is rejected before the
      // array is sized.
      if (partCount < 0) {
        throw new IOException("Invalid part count");
      }
      parts = new RequestPart[partCount];
      for (int i = 0; i < partCount; ++i) {
        parts[i] = RequestPart.read(in);
      }
    } catch (IOException e) {
      // Rethrown unchecked; the constructor does not declare it.
      throw rethrowUnchecked(e);
    }
  }

  @Override
  public int contentLength() throws IOException {
    // Delegate to the header.
    return header.getPayload().contentLength();
  }

  @Override
  public InputStream openContent() throws IOException {
    // Delegate to the header.
    return header.getPayload().openContent();
  }

  public RequestPart getHeader() {
    return header;
  }

  public RequestPart[] getParts() {
    return parts;
  }

  /** Rethrows a checked exception without declaring it. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
