package eventlog;

import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import java.io.IOException;

/** Protocol buffers saved under a key in the app's preference store. */
public class Preferences {
  private Preferences() {
  }

  public static void write(String key, ProtoBuf value) {
    Config.getInstance().getPreferenceStore().writePreference(key, value.toByteArray());
  }

  /** Reads the saved buffer into the given one; leaves it as it is when nothing was saved. */
  public static void read(String key, ProtoBuf into) {
    byte[] data = Config.getInstance().getPreferenceStore().readPreference(key);
    if (data == null) {
      return;
    }
    try {
      into.parse(data);
    } catch (IOException e) {
      // A damaged entry reads as nothing saved.
    }
  }
}
