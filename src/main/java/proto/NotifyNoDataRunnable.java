package proto;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/** The push registration that networkinitiated.RegistrationRequest sends (inside REGISTRATION_REQUEST). */
public class NotifyNoDataRunnable {
  public static final ProtoBufType REGISTRATION_INFO = new ProtoBufType()
      .addElement(0x224, 1, null)     // registration id
      .addElement(0x215, 4, null)     // request type
      .addElement(0x415, 5, null);    // repeated: message kinds wanted
}
