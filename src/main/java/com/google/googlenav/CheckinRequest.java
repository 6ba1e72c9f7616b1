package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufType;
import com.google.googlenav.common.io.protocol.ProtoUtil;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A check-in request (type 146) of the check-in wizard: places near a point, the user's check-in
 * settings, a check-in at a place, or a change of a checked-in place's settings. The callback runs
 * once the answer (or the failure, with no answer) is in.
 */
public class CheckinRequest extends AsyncTasks.BaseRequest {
  public static final int TYPE = 146;

  public static final int ACTION_NEARBY = 0;
  public static final int ACTION_SETTINGS = 1;
  public static final int ACTION_CHECK_IN = 2;
  public static final int ACTION_UPDATE = 3;

  /** Check-in settings: 1 sharing, 2 notifying. */
  public static final ProtoBufType SETTINGS = new ProtoBufType()
      .addElement(0x218, 1, null)
      .addElement(0x218, 2, null);

  /**
   * REQUEST: 1 action, 2 and 3 the point (E6), 4 query, 5 place, 6 message, 7 wifi results sent,
   * 8 audience ids, 9-12 the place as notified, silent, shared, unshared.
   */
  public static final ProtoBufType REQUEST = new ProtoBufType()
      .addElement(0x215, 1, null)
      .addElement(0x215, 2, null)
      .addElement(0x215, 3, null)
      .addElement(0x224, 4, null)
      .addElement(0x21b, 5, PlaceRef.PLACE_REF)
      .addElement(0x224, 6, null)
      .addElement(0x215, 7, null)
      .addElement(0x424, 8, null)
      .addElement(0x21b, 9, PlaceRef.PLACE_REF)
      .addElement(0x21b, 10, PlaceRef.PLACE_REF)
      .addElement(0x21b, 11, PlaceRef.PLACE_REF)
      .addElement(0x21b, 12, PlaceRef.PLACE_REF);

  public static final int ANSWER_STATUS = 1;
  public static final int ANSWER_PLACES = 2;
  public static final int ANSWER_SETTINGS = 3;

  /** ANSWER: 1 status (0 done), 2 places, 3 the user's settings. */
  public static final ProtoBufType ANSWER = new ProtoBufType()
      .addElement(0x215, ANSWER_STATUS, null)
      .addElement(0x41b, ANSWER_PLACES, PlaceRef.PLACE_REF)
      .addElement(0x21b, ANSWER_SETTINGS, SETTINGS);

  private final ProtoBuf request = new ProtoBuf(REQUEST);
  private Runnable callback;
  private ProtoBuf answer;

  public CheckinRequest(int action) {
    request.setInt(1, action);
  }

  public int getAction() {
    return request.getInt(1);
  }

  public void setOrigin(int latE6, int lngE6) {
    request.setInt(2, latE6);
    request.setInt(3, lngE6);
  }

  public void setQuery(String query) {
    request.setString(4, query);
  }

  public void setPlace(ProtoBuf place) {
    request.setProtoBuf(5, place);
  }

  public void setMessage(String message) {
    request.setString(6, message);
  }

  public void setWifiCount(int count) {
    request.setInt(7, count);
  }

  public void addAudience(String id) {
    request.addString(8, id);
  }

  public void setSettings(CheckInSettings settings) {
    ProtoBuf[] places = {settings.notifyPlace, settings.silentPlace, settings.sharedPlace,
        settings.unsharedPlace};
    for (int i = 0; i < places.length; i++) {
      if (places[i] != null) {
        request.setProtoBuf(9 + i, places[i]);
      }
    }
  }

  public void setCallback(Runnable callback) {
    this.callback = callback;
  }

  /** The answer, or null while none came or when the request failed. */
  public ProtoBuf getAnswer() {
    return answer;
  }

  /** The places of an answer, in its order. */
  public static List<ProtoBuf> getPlaces(ProtoBuf answer) {
    List<ProtoBuf> places = new ArrayList<>();
    for (int i = 0; i < answer.getCount(ANSWER_PLACES); i++) {
      places.add(answer.getProtoBuf(ANSWER_PLACES, i));
    }
    return places;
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
    answer = ProtoUtil.readProto(ANSWER, in);
    return true;
  }

  @Override
  public void onFinished() {
    callback.run();
  }

  @Override
  public void onError() {
    answer = null;
    callback.run();
  }
}
