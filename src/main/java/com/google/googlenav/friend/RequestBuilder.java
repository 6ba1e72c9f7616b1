package com.google.googlenav.friend;

import android.accounts.Account;

import com.google.googlenav.AsyncTasks;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufType;
import com.google.googlenav.common.io.protocol.ProtoUtil;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Builds a place lookup: the place at a point or in an area (for example the name of an offline
 * area, with reverse geocoding), sent as request TYPE; the answer names the place in field 9 and
 * gives the place found (its address lines), which the listener gets in place of the request.
 */
public class RequestBuilder {
  public static final int TYPE = 140;

  /** LOOKUP request: 1 latitude E6, 2 longitude E6, 4* address lines, 5 offset, 6 account,
   *  7 reverse geocode, 8 extra (an event), 10 latitude span E6, 11 longitude span E6. */
  public static final ProtoBufType LOOKUP = new ProtoBufType()
      .addElement(0x215, 1, null)
      .addElement(0x215, 2, null)
      .addElement(0x424, 4, null)
      .addElement(0x215, 5, null)
      .addElement(0x224, 6, null)
      .addElement(0x218, 7, null)
      .addElement(0x223, 8, null)
      .addElement(0x215, 10, null)
      .addElement(0x215, 11, null);

  /** The place found: 1 latitude E6, 2 longitude E6, 4* address lines, 10 its map link. */
  public static final ProtoBufType PLACE = new ProtoBufType()
      .addElement(0x215, 1, null)
      .addElement(0x215, 2, null)
      .addElement(0x424, 4, null)
      .addElement(0x224, 10, null);

  /** LOOKUP answer: 1 status (0 found), 3 the place found, 9 the place's name. */
  public static final ProtoBufType ANSWER = new ProtoBufType()
      .addElement(0x215, 1, null)
      .addElement(0x21b, 3, PLACE)
      .addElement(0x224, 9, null);

  private static long nextId;

  private final ProtoBuf request = new ProtoBuf(LOOKUP);
  private ResponseListener listener;
  private boolean silent;

  public RequestBuilder setLatitude(int latE6) {
    request.setInt(1, latE6);
    return this;
  }

  public RequestBuilder setLongitude(int lngE6) {
    request.setInt(2, lngE6);
    return this;
  }

  public RequestBuilder setLatitudeSpan(int span) {
    request.setInt(10, span);
    return this;
  }

  public RequestBuilder setLongitudeSpan(int span) {
    request.setInt(11, span);
    return this;
  }

  public RequestBuilder setOffset(int offset) {
    request.setInt(5, offset);
    return this;
  }

  public RequestBuilder setAccount(Account account) {
    if (account != null) {
      request.setString(6, account.name);
    }
    return this;
  }

  public RequestBuilder setSilent(boolean silent) {
    this.silent = silent;
    return this;
  }

  public RequestBuilder setExtraProto(ProtoBuf extra) {
    if (extra != null) {
      request.setBytes(8, extra.toByteArray());
    }
    return this;
  }

  public RequestBuilder setReverseGeocode(boolean reverseGeocode) {
    request.setBool(7, reverseGeocode);
    return this;
  }

  public RequestBuilder setListener(ResponseListener listener) {
    this.listener = listener;
    return this;
  }

  public AsyncTasks.BaseRequest build() {
    return new Lookup(request, listener, silent, ++nextId);
  }

  /** The lookup as sent: its answer goes to the listener. */
  static class Lookup extends AsyncTasks.BaseRequest {
    private final ProtoBuf request;
    private final ResponseListener listener;
    private final boolean silent;
    private final long id;
    private ProtoBuf answer;

    Lookup(ProtoBuf request, ResponseListener listener, boolean silent, long id) {
      this.request = request;
      this.listener = listener;
      this.silent = silent;
      this.id = id;
    }

    @Override
    public int getRequestType() {
      return TYPE;
    }

    @Override
    public boolean isSilent() {
      return silent;
    }

    @Override
    public void writeTo(DataOutput out) throws IOException {
      request.outputWithSizeTo((OutputStream) out);
    }

    @Override
    public boolean readResponse(DataInput in) throws IOException {
      answer = ProtoUtil.readProto(ANSWER, in);
      return true;
    }

    @Override
    public void onFinished() {
      if (listener != null && answer != null) {
        listener.onResponse(answer.has(3) ? answer.getProtoBuf(3) : request, new ArrayList(),
            answer, id);
      }
    }

    @Override
    public void onError() {
      if (listener != null) {
        listener.onError(id);
      }
    }
  }
}
