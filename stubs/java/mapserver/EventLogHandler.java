// Stand-in for the map server's event log upload (eventlog.Logger.UploadRequest): each upload is
// one log proto (1 session id, 2 the events) that the server keeps; the answer is empty.
package mapserver;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import eventlog.Logger;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventLogHandler implements MapServer.Handler {
  private static final List<ProtoBuf> UPLOADS = new CopyOnWriteArrayList<ProtoBuf>();

  static void register(Map<Integer, MapServer.Handler> handlers) {
    handlers.put(Logger.UPLOAD_TYPE, new EventLogHandler());
  }

  /** The logs uploaded so far, in the order they came. */
  public static List<ProtoBuf> uploads() {
    return UPLOADS;
  }

  @Override
  public void answer(DataInputStream in, DataOutputStream out) throws IOException {
    byte[] data = new byte[in.readInt()];
    in.readFully(data);
    UPLOADS.add(new ProtoBuf(Logger.LOG_TYPE).parse(data));
  }
}
