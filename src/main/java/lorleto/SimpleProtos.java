package lorleto;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Defines recordType, two fields under one code, which many other layouts in this package nest.
 */
public class SimpleProtos {

  public static final ProtoBufType recordType = new ProtoBufType();
  static {
    recordType.addElement(279, 1, null)
        .addElement(279, 2, null);
  }
}
