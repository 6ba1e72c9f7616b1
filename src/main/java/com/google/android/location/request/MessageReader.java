/*
 * Reads a sequence of length-prefixed messages from one input after checking that a leading
 * protocol version equals 2. Each readNext call reads a 32-bit length and a 16-bit type, then
 * wraps the next length bytes in a LengthLimitedStream and decodes them. For an unknown type it
 * skips those bytes and returns null.
 */
package com.google.android.location.request;

import com.google.android.location.net.LengthLimitedStream;

import java.io.DataInputStream;
import java.io.IOException;

public class MessageReader {
  private LengthLimitedStream currentStream;
  private DataInputStream input;

  public MessageReader(DataInputStream in) throws IOException {
    this.input = in;

    // read and verify protocol version
    int version = in.readUnsignedShort();
    if (version != 2) {
      throw new IOException("Unrecognised protocol version");
    }
  }

  public void close() throws IOException {
    if (currentStream != null) {
      currentStream = null;
    }
    input.close();
    input = null;
  }

  public StreamRequest readNext() throws IOException {
    StreamRequest result = null;
    // The previous message's stream is finished before the shared input is read again.
    if (currentStream != null) {
      // done with the previous message
      currentStream.finish();
      currentStream = null;
    }

    int remaining = input.readInt();

    int requestType = input.readUnsignedShort();
    switch (requestType) {
      case 33025:
        currentStream = new LengthLimitedStream(input, remaining);
        result = new CompositeRequest(currentStream);
        break;
      case 33024:
        currentStream = new LengthLimitedStream(input, remaining);
        result = new UtfPrefixedRequest(currentStream);
        break;
      default:
        // just discard this one
        input.skipBytes(remaining);
    }
    return result;
  }
}
