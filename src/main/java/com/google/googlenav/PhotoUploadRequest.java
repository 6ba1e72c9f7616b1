package com.google.googlenav;

import android.os.Handler;
import android.os.Looper;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufType;
import com.google.googlenav.common.io.protocol.ProtoUtil;

import geo.LatLng;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Uploads the photos picked for a place (its item list of PhotoPayloads) for the signed-in user.
 * The callback hears on the main thread: onSuccess(true) when the server took the photos,
 * onFailure(false) when it refused them, onFailure(true) when the server could not be reached.
 */
public class PhotoUploadRequest extends AsyncTasks.BaseRequest {
  public static final int TYPE = 143;

  /** UPLOAD request: 1 latitude E6, 2 longitude E6, 3 place title, 4 1 when the photo came from
   *  another app, 5 user id, 6* the photos' JPEG bytes. */
  public static final ProtoBufType UPLOAD = new ProtoBufType()
      .addElement(0x215, 1, null)
      .addElement(0x215, 2, null)
      .addElement(0x224, 3, null)
      .addElement(0x215, 4, null)
      .addElement(0x224, 5, null)
      .addElement(0x423, 6, null);

  /** UPLOAD answer: 1 status (0 taken), 2* the ids the server gave the photos. */
  public static final ProtoBufType ANSWER = new ProtoBufType()
      .addElement(0x215, 1, null)
      .addElement(0x424, 2, null);

  private final ProtoBuf request = new ProtoBuf(UPLOAD);
  private final ResultCallback callback;
  private int status = -1;

  public PhotoUploadRequest(FriendRecord place, int source, String userId,
      ResultCallback callback) {
    this.callback = callback;
    LatLng location = place.getLocation();
    if (location != null) {
      request.setInt(1, location.getLatE6());
      request.setInt(2, location.getLngE6());
    }
    if (place.getTitle() != null) {
      request.setString(3, place.getTitle());
    }
    request.setInt(4, source);
    if (userId != null) {
      request.setString(5, userId);
    }
    for (Object entry : place.getPhotoUpload().getEntries()) {
      if (entry instanceof PhotoPayload) {
        request.addBytes(6, ((PhotoPayload) entry).getData());
      }
    }
  }

  @Override
  public int getRequestType() {
    return TYPE;
  }

  /** An upload is not sent twice. */
  @Override
  public boolean isRetryable() {
    return false;
  }

  @Override
  public void writeTo(DataOutput out) throws IOException {
    request.outputWithSizeTo((OutputStream) out);
  }

  @Override
  public boolean readResponse(DataInput in) throws IOException {
    status = ProtoUtil.readProto(ANSWER, in).getInt(1);
    return true;
  }

  @Override
  public void onFinished() {
    final boolean taken = status == 0;
    post(() -> {
      if (taken) {
        callback.onSuccess(true);
      } else {
        callback.onFailure(false);
      }
    });
  }

  @Override
  public void onError() {
    post(() -> callback.onFailure(true));
  }

  private static void post(Runnable runnable) {
    new Handler(Looper.getMainLooper()).post(runnable);
  }
}
