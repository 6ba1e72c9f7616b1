package com.google.android.location.request;

import com.google.android.location.net.Payload;
import com.google.googlenav.common.io.SequenceInputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Extends the regular IdentifiedRequest
 **/
public class FramedRequest extends IdentifiedRequest {
  /** Payload to be encoded into the request */
  Payload body;

  /** Encoded header of this request, or null if not yet encoded */
  byte encoded2[];

  public FramedRequest(String actionName, int requestCode) {
    super(actionName, requestCode);
    setFlags(256);
  }

  /**
   * The type is part of the cached inner header, so changing it drops that cache and the header is
   * rebuilt on next use.
   */
  @Override
  public synchronized void setType(int newType) {
    super.setType(newType);
    encoded2 = null;
  }

  /**
   * Ensure encoded fields
   */
  private void ensureEncoded() throws IOException {
    if (encoded2 == null) {
      encode();
    }
  }

  /**
   * Encodes this object into the internal encoded buffer
   */
  private void encode() throws IOException {
    // Layout is type (2 bytes), name (2-byte length plus modified UTF-8), code (2 bytes) and body
    // length (4 bytes). For the name "ab" this gives 2 + 4 + 2 + 4 = 12 bytes.
    ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(byteStream);

    out.writeShort(getType());
    out.writeUTF(getName());
    out.writeShort(getCode());

    // Length of the body, or 0 when there is none
    if(body != null) {
      out.writeInt(body.contentLength());
    } else {
      out.writeInt(0);
    }

    out.close();
    byteStream.close();

    encoded2 = byteStream.toByteArray();
  }

  /**
   * Clears the outer header in the superclass and the inner header here.
   */
  @Override
  public synchronized void reset() {
    super.reset();
    encoded2 = null;
  }

  @Override
  protected synchronized int encodedLength() throws IOException {
    ensureEncoded();

    // Total is the header plus the body; a 12-byte header with a 100-byte body gives 112.
    int len = encoded2.length;

    if (body != null) {
      len += body.contentLength();
    }
    return len;
  }

  @Override
  protected synchronized InputStream openStream() throws IOException {
    ensureEncoded();

    if (body == null) {
      return new ByteArrayInputStream(encoded2);
    }

    // Header bytes come before the body, in the same order their lengths were counted.
    return new SequenceInputStream(new ByteArrayInputStream(encoded2),
        body.openContent());
  }

}
