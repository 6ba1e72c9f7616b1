/*
 * Persists facts about the last check-in in one private SharedPreferences file: its cid string,
 * whether it was home, and a stationary flag per integer index. Each method reopens the file
 * through the given Context, so callers hold no state and may call the methods in any order.
 * Setters write through SharedPreferencesUtil.save, and clearPreferences removes every key at
 * once.
 */
package com.google.googlenav.friend.checkins;

import android.content.Context;
import android.content.SharedPreferences;

import prefs.SharedPreferencesUtil;

/**
 * {@link SharedPreferences} that remember the last ID and state of the last
 * check-in, for the check-in event notifications.
 */
public class CheckinPreferences {

  private static final String PREFERENCE_NAME = "checkin_notification_preferences";

  private static final String KEY_LAST_CHECKIN_CID = "last_checkin_cid";
  private static final String KEY_LAST_CHECKIN_IS_HOME = "last_checkin_is_home";

  public static String getLastCheckinCid(Context context) {
    SharedPreferences preferences =
        context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    // Returns null until setLastCheckinCid has stored a value, and again after clearPreferences.
    return preferences.getString(KEY_LAST_CHECKIN_CID, null);
  }

  public static void setLastCheckinCid(Context context, String cid) {
    SharedPreferences preferences =
        context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    SharedPreferencesUtil.save(preferences.edit().putString(KEY_LAST_CHECKIN_CID, cid));
  }

  public static boolean isLastCheckinHome(Context context) {
    SharedPreferences preferences =
        context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    // Reads false when nothing has been stored.
    return preferences.getBoolean(KEY_LAST_CHECKIN_IS_HOME, false);
  }

  public static void setLastCheckinHome(Context context, boolean isHome) {
    SharedPreferences preferences =
        context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean(KEY_LAST_CHECKIN_IS_HOME, isHome);
    SharedPreferencesUtil.save(editor);
  }

  public static void setWasPreviousStationary(
      Context context, int index, boolean isStationary) {
    SharedPreferences preferences =
        context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    // The key is the fixed prefix followed by the index in decimal, so index 2 uses
    // "was_previous_stationary2" and -1 uses "was_previous_stationary-1"; each index gets its own
    // flag.
    SharedPreferencesUtil.save(preferences.edit()
        .putBoolean("was_previous_stationary" + index, isStationary));
  }

  public static boolean wasPreviousStationary(Context context, int index) {
    SharedPreferences preferences =
        context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    // Reads the same index-built key as setWasPreviousStationary, so an index never written reads
    // as false.
    return preferences.getBoolean("was_previous_stationary" + index, false);
  }

  public static void clearPreferences(Context context) {
    SharedPreferences preferences =
        context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    // clear() drops the cid, the home flag and all indexed stationary flags together.
    SharedPreferencesUtil.save(preferences.edit().clear());
  }
}
