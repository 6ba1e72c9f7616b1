package protos2;

import com.google.googlenav.common.io.protocol.Extension;
import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Profile proto buffer reflection schemas.
 *
 */
public class ProfileSchemas {
  
  // Profile
  public static final ProtoBufType profileType = new ProtoBufType()
      .addElement(1051, 1, AddressSchemas.addressType)
      .addElement(539, 3, CommonSchemas.commonType)
      .addElement(539, 4, CommonSchemas.commonType)
      .addElement(533, 6, null)
      .addElement(533, 7, null)
      .addElement(542, 8, Long.valueOf(1L))
      .addElement(539, 10, SettingsSchemas.settingsType); // settings

  
  // Profile extension
  public static final Extension profileExtension = new Extension(1114, profileType);

}
