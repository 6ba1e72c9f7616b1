/*
 * Decodes a request whose body follows the StreamRequest type and version as a modified-UTF id,
 * then a 32-bit content length, then the content.
 */
package com.google.android.location.request;

import com.google.android.location.net.LengthLimitedStream;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A request whose content follows a UTF encoded id and a length.
 */
public class UtfPrefixedRequest extends StreamRequest {
  private ContentSource content;

  public UtfPrefixedRequest(LengthLimitedStream dataStream) throws IOException {
    super(dataStream);
    DataInputStream in = new DataInputStream(dataStream);
    String compositeId = in.readUTF();
    int contentLength = in.readInt();
    // Nothing more is read here, and the rest of dataStream goes to ContentSource with the id and
    // length.
    content = new ContentSource(compositeId, contentLength, dataStream);
  }

  @Override
  public int contentLength() {
    return content.contentLength();
  }

  @Override
  public InputStream openContent() {
    return content.openContent();
  }
}
