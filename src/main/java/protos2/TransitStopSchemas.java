/*
 * Builds a stop schema that nests RouteTypes.ROOT_TYPE from the protos package, stop lines and the
 * common schema. Each line in turn nests one-field items.
 */
package protos2;

import com.google.googlenav.common.io.protocol.Extension;
import com.google.googlenav.common.io.protocol.ProtoBufType;
import protos.RouteTypes;

/**
 * TransitStop proto buffer reflection schemas.
 */
public class TransitStopSchemas {
  public static final ProtoBufType transitStopItemType = new ProtoBufType()
      .addElement(548, 1, null);
  
  public static final ProtoBufType transitStopLineType = new ProtoBufType()
      .addElement(548, 1, null)
      .addElement(1051, 2, transitStopItemType)
      .addElement(536, 3, null);
  
  /**
   * Fields 3 and 4 both reuse transitStopLineType, with type codes 1051 and 539.
   */
  public static final ProtoBufType transitStopType = new ProtoBufType()
      .addElement(539, 1, RouteTypes.ROOT_TYPE)
      .addElement(548, 2, null)
      .addElement(1051, 3, transitStopLineType)
      .addElement(539, 4, transitStopLineType)
      .addElement(539, 5, CommonSchemas.commonType);
  
  /**
   * Registered as 16199364, which is not the number that TransitSchemas.transitStopExtension uses.
   */
  public static final Extension transitStopExtension
      = new Extension(16199364, transitStopType);
}
