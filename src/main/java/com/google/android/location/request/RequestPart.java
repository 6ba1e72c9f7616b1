/*
 * Holds one part of a composite reply read from a data stream and offers its bytes as a Payload.
 */
package com.google.android.location.request;

import com.google.android.location.net.Payload;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * One part of a composite reply: [ushort type][ushort version][UTF id][int length][content].
 */
public class RequestPart {
  private final int type;
  private final int version;
  private final String id;
  private final byte[] content;

  RequestPart(int type, int version, String id, byte[] content) {
    this.type = type;
    this.version = version;
    this.id = id;
    this.content = content;
  }

  public static RequestPart read(DataInputStream in) throws IOException {
    int type = in.readUnsignedShort();
    int version = in.readUnsignedShort();
    String id = in.readUTF();
    // Fields are read in wire order: two unsigned shorts, a modified-UTF-8 id, a signed int
    // length, then exactly that many bytes. A stream that ends early makes readFully throw
    // EOFException, and a negative length makes the array allocation throw.
    byte[] content = new byte[in.readInt()];
    in.readFully(content);
    return new RequestPart(type, version, id, content);
  }

  public Payload getPayload() {
    return new Payload() {
      @Override
      public int contentLength() {
        return content.length;
      }

      @Override
      public InputStream openContent() {
        // Each call returns a fresh stream over the same bytes, so the content can be read more
        // than once.
        return new ByteArrayInputStream(content);
      }
    };
  }
}
