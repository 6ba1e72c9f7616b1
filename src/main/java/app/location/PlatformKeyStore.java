/*
 * Caches the platform key returned by the server, loading it lazily from preferences and saving
 * each new value.
 */
package app.location;

import text.StringFormat;

import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.LocalStorage;

public class PlatformKeyStore {
  private static String platformKey = null;
  private static LocalStorage storage = Config.getInstance().getPreferenceStore();

  public static synchronized String getPlatformKey() {
    if(platformKey == null) {
      byte[] keyBytes = storage.readPreference("GlsPlatformKey");
      if(keyBytes != null) {
        platformKey = new String(keyBytes);
      } else {
        // An empty string marks that nothing was stored, so later calls skip the preference read.
        platformKey = "";
      }
    }

    return platformKey;
  }

  public static synchronized void setPlatformKey(String key) {
    // Empty or unchanged keys are ignored; a new key is written and flushed before the cache is
    // updated.
    if(!StringFormat.isEmpty(key) && !key.equals(platformKey)) {
      storage.writePreference("GlsPlatformKey", key.getBytes());
      storage.flush();
      platformKey = key;
    }
  }

}
