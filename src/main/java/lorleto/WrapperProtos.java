package lorleto;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Chains three layouts, each at field 1: listType contains wrapperType, which contains valueType,
 * which contains SimpleProtos.recordType. It also adds flagType, a single-field layout that
 * StopProtos nests.
 */
public class WrapperProtos {

  public static final ProtoBufType valueType = new ProtoBufType();

  public static final ProtoBufType wrapperType = new ProtoBufType();

  public static final ProtoBufType listType = new ProtoBufType();

  public static final ProtoBufType flagType = new ProtoBufType();
  static {
    valueType.addElement(1051, 1, SimpleProtos.recordType);
    wrapperType.addElement(1051, 1, valueType);
    listType.addElement(539, 1, wrapperType);
    flagType.addElement(1044, 1, null);
  }
}
