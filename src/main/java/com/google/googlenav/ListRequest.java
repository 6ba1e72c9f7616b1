/*
 * Builds the REQUEST message from the profile when the object is constructed, writes it with a
 * size prefix when sent, and parses the reply as a FriendRecord.RECORD. The name is read once in
 * the constructor, so success and failure both report the name the profile had at that moment.
 * readResponse stores the parsed reply in answer, and onFinished then hands it on; answer stays
 * null until readResponse has run.
 */
package com.google.googlenav;

import android.os.Handler;
import android.os.Looper;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufType;
import com.google.googlenav.common.io.protocol.ProtoUtil;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Asks for a profile's record with its saved places (record field 75, a ProtoTypes.PLACE_LIST).
 * The callback hears on the main thread: the profile's name and the record, or null on failure.
 */
public class ListRequest extends AsyncTasks.BaseRequest {
  public static final int TYPE = 145;

  /** REQUEST: 1 the profile's id, 2 its name. */
  public static final ProtoBufType REQUEST = new ProtoBufType()
      .addElement(0x224, 1, null)
      .addElement(0x224, 2, null);

  private final ResponseCallback callback;
  private final String name;
  private final ProtoBuf request = new ProtoBuf(REQUEST);
  private ProtoBuf answer;

  private ListRequest(ResponseCallback callback, FriendRecord profile) {
    this.callback = callback;
    this.name = profile.getName();
    // The id and name fields are set only when non-null, so a profile missing either sends a
    // REQUEST without that field.
    if (profile.getId() != null) {
      request.setString(1, profile.getId());
    }
    if (name != null) {
      request.setString(2, name);
    }
  }

  public static ListRequest create(ResponseCallback callback, FriendRecord profile) {
    return new ListRequest(callback, profile);
  }

  @Override
  public int getRequestType() {
    return TYPE;
  }

  @Override
  public void writeTo(DataOutput out) throws IOException {
    request.outputWithSizeTo((OutputStream) out);
  }

  @Override
  public boolean readResponse(DataInput in) throws IOException {
    answer = ProtoUtil.readProto(FriendRecord.RECORD, in);
    // A reply is accepted once it parses; a read failure surfaces as the IOException instead.
    return true;
  }

  @Override
  public void onFinished() {
    // The final local lets the lambda capture the record that is held when onFinished runs.
    final ProtoBuf record = answer;
    new Handler(Looper.getMainLooper()).post(() -> callback.onResponse(name, record));
  }

  @Override
  public void onError() {
    // On failure the callback still gets the profile's name, so it can tell which request failed.
    new Handler(Looper.getMainLooper()).post(() -> callback.onResponse(name, null));
  }
}
