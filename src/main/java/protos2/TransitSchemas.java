/*
 * Defines one transit schema and exposes it under four extension numbers, so the stop, line and
 * fare extensions all share its layout.
 */
package protos2;

import com.google.googlenav.common.io.protocol.Extension;
import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Transit proto buffer reflection schemas.
 *
 */
public class TransitSchemas {
  
  // Transit
  public static final ProtoBufType transitType = new ProtoBufType()
      .addElement(548, 1, null)
      .addElement(539, 2, CommonSchemas.commonType) // common
      .addElement(548, 3, null);

  
  // Transit extension
  public static final Extension transitExtension = new Extension(16637372, transitType);

  
  /**
   * This number differs from TransitStopSchemas.transitStopExtension, which has the same field
   * name but its own schema, so qualify it by class.
   */
  public static final Extension transitStopExtension = new Extension(17910137, transitType);

  
  public static final Extension transitLineExtension = new Extension(17910136, transitType);

  
  public static final Extension transitFareExtension = new Extension(25953721, transitType);

}
