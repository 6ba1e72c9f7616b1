// Stand-in for the offers library's generated log RPC classes (offersrpc): the log answer (empty).
package offersrpc;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class LogResponse extends protocol.ProtoMessage {
  @Override
  public void writeTo(DataOutputStream out) {
  }

  @Override
  public void readFrom(DataInputStream in) {
  }
}
