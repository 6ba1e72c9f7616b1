// Stand-in for the map server's saved items service (app.items.ProtoMessage, type 77): keeps each
// item store the app syncs (stars, recent places, ...) in memory for as long as the server runs.
// A store the app has changed replaces the server's copy; every store asked for is answered with
// the server's copy.
package mapserver;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.wireless.googlenav.proto.j2me.ItemServiceProtos;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ItemsHandler implements MapServer.Handler {
  static final int TYPE = 77;

  private final Map<Integer, List<ProtoBuf>> stores = new HashMap<Integer, List<ProtoBuf>>();

  static void register(Map<Integer, MapServer.Handler> handlers) {
    handlers.put(TYPE, new ItemsHandler());
  }

  @Override
  public synchronized void answer(DataInputStream in, DataOutputStream out) throws IOException {
    byte[] data = new byte[in.readInt()];
    in.readFully(data);
    ProtoBuf request = new ProtoBuf(ItemServiceProtos.REQUEST).parse(data);
    ProtoBuf answer = new ProtoBuf(ItemServiceProtos.RESPONSE);
    for (int i = 0; i < request.getCount(1); i++) {
      ProtoBuf sync = request.getProtoBuf(1, i);
      int storeId = sync.getInt(1);
      if (sync.has(3) && sync.getBool(3)) {
        List<ProtoBuf> items = new ArrayList<ProtoBuf>();
        for (int j = 0; j < sync.getCount(2); j++) {
          items.add(sync.getProtoBuf(2, j));
        }
        stores.put(storeId, items);
      }
      ProtoBuf store = new ProtoBuf(protos.StoreProtos.STORE);
      store.setInt(1, storeId);
      List<ProtoBuf> items = stores.get(storeId);
      for (int j = 0; items != null && j < items.size(); j++) {
        store.addProtoBuf(2, items.get(j));
      }
      answer.addProtoBuf(1, store);
    }
    answer.outputWithSizeTo(out);
  }
}
