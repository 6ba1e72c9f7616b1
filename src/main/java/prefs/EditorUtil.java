package prefs;

import android.content.SharedPreferences;

/** Saves preference edits. */
public final class EditorUtil {
  private EditorUtil() {
  }

  /** Writes the edits in the background (the editor's apply). */
  public static void save(SharedPreferences.Editor editor) {
    editor.apply();
  }
}
