// Stand-in for the commerce RPC library's message base (topiary's protocol.ProtoMessage): a message
// written to and read from the RPC body.
package protocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public abstract class ProtoMessage {
  public abstract void writeTo(DataOutputStream out) throws IOException;

  public abstract void readFrom(DataInputStream in) throws IOException;
}
