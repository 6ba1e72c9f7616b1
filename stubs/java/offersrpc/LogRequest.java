// Stand-in for the offers library's generated log RPC classes (offersrpc): the log request
// {client version, session id, source, offer list {query id, offers {offer id, place id}}}.
package offersrpc;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LogRequest extends protocol.ProtoMessage {
  public String clientVersion;
  public String sessionId;
  public String source;
  public String queryId;
  public final List<String[]> offers = new ArrayList<String[]>();

  @Override
  public void writeTo(DataOutputStream out) throws IOException {
    writeString(out, clientVersion);
    writeString(out, sessionId);
    writeString(out, source);
    writeString(out, queryId);
    out.writeInt(offers.size());
    for (String[] offer : offers) {
      writeString(out, offer[0]);
      writeString(out, offer[1]);
    }
  }

  @Override
  public void readFrom(DataInputStream in) throws IOException {
    clientVersion = readString(in);
    sessionId = readString(in);
    source = readString(in);
    queryId = readString(in);
    offers.clear();
    for (int n = in.readInt(); n > 0; n--) {
      offers.add(new String[] {readString(in), readString(in)});
    }
  }

  static void writeString(DataOutputStream out, String value) throws IOException {
    out.writeBoolean(value != null);
    if (value != null) {
      out.writeUTF(value);
    }
  }

  static String readString(DataInputStream in) throws IOException {
    return in.readBoolean() ? in.readUTF() : null;
  }
}
