package lorleto;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Defines pairType, whose fields 1 and 2 both nest SimpleProtos.recordType under the same code.
 */
public class PairProtos {

  public static final ProtoBufType pairType = new ProtoBufType();
  static {
    pairType.addElement(283, 1, SimpleProtos.recordType)
        .addElement(283, 2, SimpleProtos.recordType);
  }
}
