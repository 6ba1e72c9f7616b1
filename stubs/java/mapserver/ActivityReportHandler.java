// Stand-in for the map server's location reporting upload (com.google.googlenav.friend.ActivityReport,
// type 121): takes the detected activities of a report and keeps them, so that what the device
// uploaded can be seen; a report without activities is refused.
package mapserver;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoUtil;
import com.google.wireless.googlenav.proto.j2me.FriendRequestProtos;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class ActivityReportHandler {
  /** Error code of a refused report. */
  static final int ERROR_BAD_REPORT = 3;

  /** Each activity taken, as "code@time". */
  private static final List<String> taken = Collections.synchronizedList(new ArrayList<String>());

  static void register(Map<Integer, MapServer.Handler> handlers) {
    handlers.put(121, (in, out) -> answer(ProtoUtil.readProto(FriendRequestProtos.ACTIVITY_REPORT_REQUEST, in), out));
  }

  /** The activities taken so far, as "code@time". */
  public static List<String> taken() {
    return new ArrayList<String>(taken);
  }

  private static void answer(ProtoBuf request, DataOutputStream out) throws IOException {
    List<String> activities = new ArrayList<String>();
    boolean valid = request.getCount(1) == 1;
    if (valid) {
      ProtoBuf data = request.getProtoBuf(1);
      for (int i = 0; i < data.getCount(6); i++) {
        ProtoBuf activity = data.getProtoBuf(6, i);
        activities.add(activity.getInt(1) + "@" + activity.getLong(2));
      }
    }
    valid &= !activities.isEmpty();
    ProtoBuf answer = new ProtoBuf(FriendRequestProtos.ACTIVITY_REPORT_RESPONSE);
    if (valid) {
      taken.addAll(activities);
      answer.setInt(1, 0);
      answer.setProtoBuf(3, new ProtoBuf(null));
    } else {
      answer.setInt(1, 1);
      ProtoBuf status = new ProtoBuf(FriendRequestProtos.ACTIVITY_REPORT_RESPONSE.getNestedType(2));
      status.setInt(1, ERROR_BAD_REPORT);
      answer.setProtoBuf(2, status);
      answer.setProtoBuf(3, new ProtoBuf(null));
    }
    answer.outputWithSizeTo(out);
  }
}
