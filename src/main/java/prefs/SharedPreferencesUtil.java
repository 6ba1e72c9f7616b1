package prefs;

import android.content.SharedPreferences;

/** Saves preference edits without waiting for the disk. */
public final class SharedPreferencesUtil {
  private SharedPreferencesUtil() {
  }

  public static void save(SharedPreferences.Editor editor) {
    editor.apply();
  }
}
