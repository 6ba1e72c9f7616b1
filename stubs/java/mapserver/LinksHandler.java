// Stand-in for the map server's list of the user's map links (app.links.LinkListResponse, type
// 144): answers the links of stubs/data/links.txt, primary (type 0) and secondary (type 1) ones.
package mapserver;

import app.links.LinkListResponse;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufType;
import com.google.wireless.googlenav.proto.j2me.LinkListProtoTypes;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

class LinksHandler implements MapServer.Handler {
  static void register(Map<Integer, MapServer.Handler> handlers) {
    handlers.put(LinkListResponse.TYPE, new LinksHandler());
  }

  @Override
  public void answer(DataInputStream in, DataOutputStream out) throws IOException {
    byte[] data = new byte[in.readInt()];
    in.readFully(data);
    new ProtoBuf(LinkListProtoTypes.REQUEST).parse(data);
    ProtoBuf answer = new ProtoBuf(LinkListProtoTypes.RESPONSE);
    answer.setInt(1, 0);
    for (String line : Files.readAllLines(new File(MapServer.DATA, "links.txt").toPath())) {
      if (line.isEmpty() || line.startsWith("#")) {
        continue;
      }
      String[] fields = line.split("\\|", -1);
      ProtoBuf link = new ProtoBuf((ProtoBufType) LinkListProtoTypes.RESPONSE.getDefault(4));
      link.setInt(8, Integer.parseInt(fields[0]));
      link.setString(1, fields[1]);
      link.setString(2, fields[2]);
      if (!fields[3].isEmpty()) {
        link.setString(3, fields[3].replace("\\n", "\n"));
      }
      answer.addProtoBuf(4, link);
    }
    answer.outputWithSizeTo(out);
  }
}
