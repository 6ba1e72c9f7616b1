/*
 * Gives the AES key that LocationReportingService hands to LocationCipher: the first call
 * generates a 128-bit key and stores it Base64-encoded in a private preferences file, and later
 * calls rebuild that same key from the stored string.
 */
package com.google.googlenav.friend.reporting;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.NoSuchAlgorithmException;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/** The device's AES key for location reports: made once, then kept in the app's preferences. */
public final class SecretKeyProvider {
  private static final String PREFS = "reporting_key";
  private static final String KEY = "aes_key";

  private SecretKeyProvider() {}

  /**
   * Synchronized so that two first calls cannot each generate and store a different key.
   */
  public static synchronized SecretKey getKey(Context context) {
    SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    String stored = prefs.getString(KEY, null);
    if (stored != null) {
      return new SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "AES");
    }
    try {
      KeyGenerator generator = KeyGenerator.getInstance("AES");
      generator.init(128);
      SecretKey key = generator.generateKey();
      prefs.edit().putString(KEY, Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP)).apply();
      return key;
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }
}
