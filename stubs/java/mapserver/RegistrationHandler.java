// Stand-in for the map server's push registration (networkinitiated.RegistrationRequest, type 91):
// a registration with an id is stored (result 0) and kept in memory, one without an id is
// removed (result 2).
package mapserver;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.wireless.googlenav.proto.j2me.FriendRequestProtos;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

class RegistrationHandler implements MapServer.Handler {
  static final int TYPE = 91;

  /** The registration ids the server holds. */
  final Set<String> registered = ConcurrentHashMap.newKeySet();

  static void register(Map<Integer, MapServer.Handler> handlers) {
    handlers.put(TYPE, new RegistrationHandler());
  }

  @Override
  public void answer(DataInputStream in, DataOutputStream out) throws IOException {
    byte[] data = new byte[in.readInt()];
    in.readFully(data);
    ProtoBuf request = new ProtoBuf(FriendRequestProtos.REGISTRATION_REQUEST).parse(data);
    ProtoBuf info = request.getProtoBuf(1);
    String id = info != null && info.has(1) ? info.getString(1) : null;
    ProtoBuf answer = new ProtoBuf(FriendRequestProtos.REGISTRATION_RESPONSE);
    if (id == null || id.isEmpty()) {
      answer.setInt(1, 2);
    } else {
      registered.add(id);
      answer.setInt(1, 0);
    }
    answer.outputWithSizeTo(out);
  }
}
