package R;

import android.content.Context;

import com.google.android.maps.dalrorio.vector.ZoomTables;
import com.google.googlenav.AsyncTasks;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoUtil;
import com.google.wireless.googlenav.proto.j2me.ClientParameters;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import util.AppUtils;

/**
 * Asks the server for newer navigation parameters and zoom tables. The request is two
 * size-prefixed PARAMETERS_FILE messages, for the parameters file and the zoom tables file, each
 * holding just the time stamp of the cached copy (none when nothing is cached). The answer is two
 * such messages: with the new time stamp and the parameters (3) or tables (7), or without them
 * when the cached copy is current. New ones are stored in their files and become
 * ParameterManager's current ones; then ParameterManager is loaded.
 */
public class ParametersRequest extends AsyncTasks.BaseRequest {
  /** The request type of the client parameters, as the server stand-in knows it. */
  public static final int TYPE = 75;

  private final Context context;
  private final Long paramTimeStamp;
  private final String parameterFileName;
  private final Long zoomTimeStamp;
  private final String zoomFileName;
  private ProtoBuf parametersAnswer;
  private ProtoBuf zoomAnswer;
  private NavigationParameters parameters;
  private ZoomTables zoomTables;

  public ParametersRequest(Context context, Long paramTimeStamp, String parameterFileName,
      Long zoomTimeStamp, String zoomFileName) {
    this.context = context;
    this.paramTimeStamp = paramTimeStamp;
    this.parameterFileName = parameterFileName;
    this.zoomTimeStamp = zoomTimeStamp;
    this.zoomFileName = zoomFileName;
  }

  @Override
  public int getRequestType() {
    return TYPE;
  }

  @Override
  public void writeTo(DataOutput out) throws IOException {
    ProtoUtil.writeTo(out, cachedFile(paramTimeStamp));
    ProtoUtil.writeTo(out, cachedFile(zoomTimeStamp));
  }

  private static ProtoBuf cachedFile(Long timeStamp) {
    ProtoBuf file = new ProtoBuf(ClientParameters.PARAMETERS_FILE);
    if (timeStamp != null) {
      file.setLong(2, timeStamp);
    }
    return file;
  }

  /** Reads both answers; what they hold is checked here, so a bad answer fails the request. */
  @Override
  public boolean readResponse(DataInput in) throws IOException {
    parametersAnswer = ProtoUtil.readProto(ClientParameters.PARAMETERS_FILE, in);
    zoomAnswer = ProtoUtil.readProto(ClientParameters.PARAMETERS_FILE, in);
    if (parametersAnswer.has(3)) {
      parameters = new NavigationParameters(parametersAnswer.getProtoBuf(3));
    }
    if (zoomAnswer.has(7)) {
      zoomTables = ZoomTables.fromProto(zoomAnswer.getProtoBuf(7));
    }
    return true;
  }

  /** Stores what is new, then makes it current and wakes ParameterManager's waiters. */
  @Override
  public void onFinished() {
    if (parameters != null) {
      AppUtils.writeProtoToFile(context, parametersAnswer, parameterFileName);
    }
    if (zoomTables != null) {
      AppUtils.writeProtoToFile(context, zoomAnswer, zoomFileName);
    }
    synchronized (ParameterManager.class) {
      if (parameters != null) {
        ParameterManager.current = parameters;
      }
      if (zoomTables != null) {
        ParameterManager.vectorData = zoomTables;
      }
      ParameterManager.loaded = true;
      ParameterManager.class.notifyAll();
    }
  }
}
