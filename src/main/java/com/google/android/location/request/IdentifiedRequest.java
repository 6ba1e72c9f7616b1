/*
 * Frames a subclass's body behind a 7-byte header made of a 4-byte body length, a zero byte and
 * 16-bit flags. Subclasses supply the body through openStream and its length through
 * encodedLength. contentLength and openContent each re-encode the header first, so it reflects the
 * current length and flags, and reset discards the cached header.
 */
package com.google.android.location.request;

import com.google.googlenav.common.io.SequenceInputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A named request.
 */
public abstract class IdentifiedRequest extends RetryableRequest {
  /** Last encoded header */
  private byte encoded[];

  private String name;

  private int code;
  private int flags;

  protected IdentifiedRequest() {
  }

  /**
   * Creates a named request.
   *
   * @param name The name of the request.
   * @param code The request code.
   */
  protected IdentifiedRequest(String name, int code) {
    setName(name);
    setCode(code);
  }

  protected byte[] encodeHeader() throws IOException {
    ByteArrayOutputStream byteStream = new ByteArrayOutputStream(7);
    DataOutputStream out = new DataOutputStream(byteStream);

    // The length counts only the body from openStream, not these 7 header bytes, so a 10-byte body
    // gives contentLength 17.
    out.writeInt(encodedLength());
    out.writeByte(0);
    // Flags
    out.writeShort(flags);

    out.close();
    byteStream.close();
    encoded = byteStream.toByteArray();
    return encoded;
  }

  @Override
  public synchronized void reset() {
    encoded = null;
  }

  @Override
  public synchronized int contentLength() throws IOException {
    encodeHeader();
    // encodedLength is called again here, so it must return the same value it returned inside
    // encodeHeader for the header to match.
    return encoded.length + encodedLength();
  }

  @Override
  public synchronized InputStream openContent() throws IOException {
    encodeHeader();
    return new SequenceInputStream(new ByteArrayInputStream(encoded),
        openStream());
  }

  public final synchronized String getName() {
    return name;
  }

  public final synchronized int getCode() {
    return code;
  }

  public final synchronized void setFlags(int flags) {
    this.flags = flags;
  }

  protected synchronized void setName(String name) {
    this.name = name;
  }

  protected synchronized void setCode(int code) {
    this.code = code;
  }

  protected abstract InputStream openStream() throws IOException;

  protected abstract int encodedLength() throws IOException;
}
