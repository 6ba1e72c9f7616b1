package protos2;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Country proto buffer reflection schemas.
 *
 */
public class CountrySchemas {
  
  // Country region
  public static final ProtoBufType countryRegionType = new ProtoBufType()
      .addElement(533, 1, null)
      .addElement(548, 2, null)
      .addElement(548, 3, null);
  
  
  // Country
  public static final ProtoBufType countryType = new ProtoBufType()
      .addElement(548, 1, null)
      .addElement(1051, 2, countryRegionType)       // region
      .addElement(531, 3, null);
  
  
  // Country code
  public static final ProtoBufType countryCodeType = new ProtoBufType()
      .addElement(548, 1, null)
      .addElement(548, 2, null)
      .addElement(548, 3, null)
      .addElement(548, 4, null)
      .addElement(548, 5, null);
  
}
