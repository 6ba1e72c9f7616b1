package elevation;

import android.os.Handler;
import android.os.Looper;

import com.google.googlenav.AsyncTasks;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufType;
import com.google.googlenav.common.io.protocol.ProtoUtil;
import geo.LatLng;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks the server for the ground's elevation at a list of positions. The request holds the
 * positions (latitude and longitude in microdegrees); the answer holds one elevation per position,
 * in decimetres, in the same order. The listener hears the samples, or the failure.
 */
public class ElevationRequest extends AsyncTasks.BaseRequest {
  /** The request type of elevations, as the server stand-in knows it. */
  public static final int TYPE = 128;

  /** A position: latitude (1) and longitude (2), microdegrees. */
  public static final ProtoBufType POSITION = new ProtoBufType()
      .addElement(ProtoBufType.REQUIRED | 0x15, 1, null)
      .addElement(ProtoBufType.REQUIRED | 0x15, 2, null);

  /** The request: the positions (1). */
  public static final ProtoBufType ELEVATION_REQUEST = new ProtoBufType()
      .addElement(ProtoBufType.REPEATED | 0x1B, 1, POSITION);

  /** The answer: an elevation in decimetres (1) for each position. */
  public static final ProtoBufType ELEVATION_RESPONSE = new ProtoBufType()
      .addElement(ProtoBufType.REPEATED | 0x15, 1, null);

  private final List locations;
  private final ElevationListener listener;
  private List samples;

  public ElevationRequest(List locations, ElevationListener listener) {
    this.locations = locations;
    this.listener = listener;
  }

  @Override
  public int getRequestType() {
    return TYPE;
  }

  @Override
  public void writeTo(DataOutput out) throws IOException {
    ProtoBuf request = new ProtoBuf(ELEVATION_REQUEST);
    for (Object o : locations) {
      LatLng location = (LatLng) o;
      ProtoBuf position = new ProtoBuf(POSITION);
      position.setInt(1, location.getLatitude());
      position.setInt(2, location.getLongitude());
      request.addProtoBuf(1, position);
    }
    ProtoUtil.writeTo(out, request);
  }

  /** Reads the elevations; an answer without one for each position fails the request. */
  @Override
  public boolean readResponse(DataInput in) throws IOException {
    ProtoBuf response = ProtoUtil.readProto(ELEVATION_RESPONSE, in);
    if (response.getCount(1) != locations.size()) {
      return false;
    }
    List result = new ArrayList(locations.size());
    for (int i = 0; i < locations.size(); i++) {
      result.add(new ElevationSample((LatLng) locations.get(i), response.getInt(1, i) / 10.0));
    }
    samples = result;
    return true;
  }

  /** The listener hears the samples on the UI thread. */
  @Override
  public void onFinished() {
    final List loaded = samples;
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        listener.onElevationsLoaded(loaded);
      }
    });
  }

  @Override
  public void onError() {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        listener.onError();
      }
    });
  }
}
