/*
 * Fills TYPE once at class initialisation with four chained elements, none of which nests another
 * type.
 */
package protos;

import com.google.googlenav.common.io.protocol.ProtoBufType;

public class StepTypes {
  public static final ProtoBufType TYPE = new ProtoBufType();

  static {
    TYPE
        .addElement(529, 1, null)
        .addElement(529, 2, null)
        .addElement(548, 3, null)
        .addElement(542, 4, null);
  }
}
