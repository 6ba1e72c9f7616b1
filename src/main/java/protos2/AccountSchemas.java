/*
 * Builds three linked schemas when the class loads. Account info has a field that defaults to Long
 * 0. Account nests media and account info, and settings nest account info. Each schema must be
 * declared after the ones it names, because a static initializer cannot refer forward to a field
 * of its own class by simple name.
 */
package protos2;

import com.google.googlenav.common.io.protocol.Extension;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Account proto buffer reflection schemas.
 *
 */
public class AccountSchemas {
  
  // Account info
  public static final ProtoBufType accountInfoType = new ProtoBufType()
      .addElement(542, 1, Long.valueOf(0L))
      .addElement(533, 2, null)
      .addElement(533, 3, null);
  
  // Account
  public static final ProtoBufType accountType = new ProtoBufType()
      .addElement(1051, 1, MediaSchemas.mediaType)
      .addElement(536, 3, ProtoBuf.TRUE)
      .addElement(539, 4, accountInfoType);
  
  // Account Settings
  public static final ProtoBufType accountSettingsType = new ProtoBufType()
      .addElement(548, 1, null)
      .addElement(533, 2, null)
      .addElement(1051, 3, accountInfoType);
  
  /**
   * Binds the settings schema to extension number 20565855. Through it, account info is included
   * as well.
   */
  public static final Extension accountExtension
      = new Extension(20565855, accountSettingsType);

}
