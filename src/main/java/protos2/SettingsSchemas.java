package protos2;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Settings proto buffer reflection schemas.
 *
 */
public class SettingsSchemas {

  // Settings: nested by ProfileSchemas and DirectionSchemas.
  // No code reads its fields, so it names none.
  public static final ProtoBufType settingsType = new ProtoBufType();
}
