/*
 * writeTo builds a RequestBuilder.LOOKUP message from the place's latitude and longitude when the
 * request is sent. readResponse records whether the ANSWER status is 0. onFinished and onError
 * both pass through tell, which posts onSuccess or onFailure to the main looper. The place must
 * have a location, because writeTo reads it without a null check.
 */
package com.google.googlenav;

import android.os.Handler;
import android.os.Looper;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoUtil;
import com.google.googlenav.friend.RequestBuilder;
import com.google.googlenav.ui.wizard.PendingState;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Confirms a place with the server: GUESS, a place lookup (RequestBuilder's type) at the place's
 * point; the server finding a place there (status 0) confirms it. The callback is told on the UI
 * thread.
 */
public class PlaceConfirmRequest extends AsyncTasks.BaseRequest {
  private final FriendRecord place;
  private final PendingState callback;
  private boolean confirmed;

  public PlaceConfirmRequest(FriendRecord place, PendingState callback) {
    this.place = place;
    this.callback = callback;
  }

  @Override
  public int getRequestType() {
    return RequestBuilder.TYPE;
  }

  @Override
  public void writeTo(DataOutput out) throws IOException {
    ProtoBuf lookup = new ProtoBuf(RequestBuilder.LOOKUP);
    lookup.setInt(1, place.getLocation().getLatitude());
    lookup.setInt(2, place.getLocation().getLongitude());
    lookup.setBool(7, true);
    lookup.outputWithSizeTo((OutputStream) out);
  }

  @Override
  public boolean readResponse(DataInput in) throws IOException {
    // A missing status defaults to -1. A status of 0 gives true; a status of 3, or no status (-1),
    // gives false.
    confirmed = ProtoUtil.getIntOrDefault(ProtoUtil.readProto(RequestBuilder.ANSWER, in), 1, -1) == 0;
    return true;
  }

  @Override
  public void onFinished() {
    tell(confirmed);
  }

  @Override
  public void onError() {
    // A failed exchange reports the same onFailure as an unconfirmed place, so the callback cannot
    // tell the two apart.
    tell(false);
  }

  /**
   * success is final so the anonymous Runnable can capture it when it runs later on the main
   * thread.
   */
  private void tell(final boolean success) {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        if (success) {
          callback.onSuccess();
        } else {
          callback.onFailure();
        }
      }
    });
  }
}
