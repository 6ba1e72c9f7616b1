// Stand-in for sharing a URL over NFC (Android Beam, which the platform no longer has): it keeps
// the provider registered for each activity, so the URL that would be pushed can be read.
package com.google.googlenav.android;

import android.app.Activity;
import java.util.WeakHashMap;

public final class NfcHelper {
  private static final WeakHashMap<Activity, NfcUrlProvider> providers =
      new WeakHashMap<Activity, NfcUrlProvider>();

  private NfcHelper() {
  }

  public static synchronized void register(Activity activity, NfcUrlProvider provider) {
    providers.put(activity, provider);
  }

  public static synchronized void unregister(Activity activity) {
    providers.remove(activity);
  }

  /** The URL the activity would push now, or null. */
  public static synchronized String getPushUrl(Activity activity) {
    NfcUrlProvider provider = providers.get(activity);
    return provider == null ? null : provider.getNfcUrl();
  }
}
