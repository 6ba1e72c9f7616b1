/*
 * Builds the byte stream for one request: a header block, then the gzip-compressed body when one
 * is set, then two zero bytes. The header is generated lazily and cached until setFlags2, setBody
 * or reset clears it. The body is compressed on first use of its length or stream, and the raw
 * bytes are dropped afterwards. encodedLength and openStream both build the header through
 * generateBlockData, which asserts that the caller holds this request's monitor.
 */
package com.google.android.location.os.real;

import com.google.android.location.net.Payload;
import com.google.android.location.request.IdentifiedRequest;
import com.google.googlenav.common.io.SequenceInputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPOutputStream;

/**
 * A request which supports a fixed message body. Body will be sent using
 * gzip compression.
 */
public class MultipartRequest extends IdentifiedRequest {

  /**
   * This marker is written only after a non-zero payload length; an empty body gets no compression
   * field.
   */
  private static final String COMPRESSION_GZIP = "g";
  private static final char ASCII_NULL = 0x00;

  /**
   * The trailer follows the body, or follows the header directly when there is no body.
   */
  private static final byte[] trailer = new byte[] { ASCII_NULL, ASCII_NULL };

  private Payload body;
  private byte[] headers;

  /**
   * Creates a new MultipartRequest.
   *
   * @param body the application message to be used in the multipart request.
   */
  public MultipartRequest(String url, int method, byte[] body) {
    super(url, method);

    setFlags(257);
    setBody(body);
  }

  @Override
  public synchronized void setFlags2(int flags) {
    super.setFlags2(flags);

    // Invalidate any cached headers.
    headers = null;
  }

  /**
   * A null or empty array leaves no payload. A non-empty array is held by reference and compressed
   * later, so changes the caller makes before the first length or stream call would be sent.
   */
  public synchronized void setBody(byte[] newBody) {
    // Invalidate any cached headers.
    headers = null;
    if (newBody == null || newBody.length <= 0) {
      body = null;
      return;
    }

    body = new GzipBody(newBody);
  }

  /**
   * Cached in headers until setFlags2, setBody or reset clears it. Strings are written with writeUTF, which
   * adds a two-byte length prefix.
   */
  private void generatePayloadHeader() throws IOException {
    assertMonitorHeld(
        "MultipartRequest.generatePayloadHeader(): "
        + "monitor on 'this' must be held by the current thread",
        this);
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    DataOutputStream dos = new DataOutputStream(baos);

    // Example layout: with a 10-character ASCII name and a body, the header is
    // 2+12+2+6+2+2+6+1+4+3 = 40 bytes; without a body the trailing 3 bytes of the marker are
    // omitted, giving 37.
    dos.writeShort(getHeaderVersion());
    dos.writeUTF(getName());                   // name
    dos.writeShort(getCode());
    dos.writeUTF("POST");                  // Method
    dos.writeShort(0x6d72);
    dos.writeUTF("");
    dos.writeUTF("ROOT");                  // Boundary
    dos.writeByte(0);                      // Flags
    // Calling getCompressedLength here compresses the body, so the header holds the compressed
    // length, not the raw one.
    if (body != null && body.getCompressedLength() > 0) {
      dos.writeInt(body.getCompressedLength()); // payload length
      dos.writeUTF(COMPRESSION_GZIP);           // Compression Method
    } else {
      dos.writeInt(0);                     // zero length payload
    }

    dos.close();
    baos.close();

    headers = baos.toByteArray();
  }

  @Override
  public synchronized void reset() {
    super.reset();

    // Invalidate all cached data.
    this.headers = null;
    this.body = null;
  }

  private void generateBlockData() throws IOException {
    assertMonitorHeld(
        "MultipartRequest.generateBlockData(): "
        + "monitor on 'this' must be held by the current thread",
        this);
    if (headers == null) {
      generatePayloadHeader();
    }
  }

  @Override
  public InputStream openStream() throws IOException {
    generateBlockData();
    if (body == null || (body.getCompressedLength() == 0)) {
      return new SequenceInputStream(
          new ByteArrayInputStream(headers),
          new ByteArrayInputStream(trailer));
    }

    return new SequenceInputStream(
        new ByteArrayInputStream(headers),
        body.getInputStream(),
        new ByteArrayInputStream(trailer));
  }

  @Override
  protected int encodedLength() throws IOException {
    generateBlockData();

    int length = headers.length + trailer.length;
    if (body != null) {
      length += body.getCompressedLength();
    }

    return length;
  }

  private static void assertMonitorHeld(String message, Object object) {
    if (object == null) {
      throw new AssertionError(message + "::object is null.");
    }

    try {
      // notify throws IllegalMonitorStateException when the current thread does not own the
      // monitor, which turns it into a lock check; when the lock is held it may also wake one
      // waiting thread.
      object.notify();
    } catch (IllegalMonitorStateException ie) {
      throw new AssertionError(
          message + "::monitor on [" + object + "] is not held by current thread");
    }
  }

  /**
   * Implements a on-demand gzip compressed data provider.
   */
  private static final class GzipBody implements Payload {
    private byte[] rawBuffer = null;
    private byte[] gzipBuffer = null;

    public GzipBody(byte[] rawBuffer) {
      this.rawBuffer = rawBuffer;
    }

    @Override
    public void clear() {
      rawBuffer = null;
      gzipBuffer = null;
    }

    private byte[] compress(byte[] buffer) throws IOException {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      GZIPOutputStream gzOut = new GZIPOutputStream(baos);
      gzOut.write(buffer);
      gzOut.close();
      baos.close();
      rawBuffer = null;
      return baos.toByteArray();
    }

    /**
     * Compression runs once under this body's own lock, so concurrent callers do not compress
     * twice; later calls reuse gzipBuffer.
     */
    private synchronized void ensureCompressed() throws IOException {
      if (gzipBuffer == null) {
        gzipBuffer = compress(rawBuffer);
        rawBuffer = null;
      }
    }

    @Override
    public synchronized InputStream getInputStream() throws IOException {
      ensureCompressed();
      return new ByteArrayInputStream(gzipBuffer);
    }

    @Override
    public synchronized int getCompressedLength() throws IOException {
      ensureCompressed();
      return gzipBuffer.length;
    }
  }
}
