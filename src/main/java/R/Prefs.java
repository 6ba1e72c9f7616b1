package R;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The navigation part's saved settings: the "DalroRio" preferences file (disclaimer, heading-up,
 * RMI, power manager, interrupted destination, home address, default layers), and one file per
 * travel mode for the settings kept per mode (satellite imagery, bicycling layer).
 */
public class Prefs {
  public static final String FILE = "DalroRio";

  protected Prefs() {
  }

  public static SharedPreferences get(Context context) {
    return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
  }

  /** The settings kept for one travel mode (by its name, TravelModes.getModeName). */
  public static SharedPreferences forMode(Context context, String modeName) {
    return context.getSharedPreferences(FILE + "." + modeName, Context.MODE_PRIVATE);
  }

  /** An editor of the travel mode's settings, or of the main file when the mode is null. */
  public static SharedPreferences.Editor edit(Context context, String modeName) {
    return (modeName == null ? get(context) : forMode(context, modeName)).edit();
  }

  public static boolean getBoolean(Context context, String key, boolean defaultValue) {
    return get(context).getBoolean(key, defaultValue);
  }

  public static void putBoolean(Context context, String key, boolean value) {
    get(context).edit().putBoolean(key, value).apply();
  }

  public static void save(Context context, String key, boolean value) {
    putBoolean(context, key, value);
  }

  public static int getInt(Context context, String key, int defaultValue) {
    return get(context).getInt(key, defaultValue);
  }

  public static void putInt(Context context, String key, int value) {
    get(context).edit().putInt(key, value).apply();
  }

  public static String getString(Context context, String key, String defaultValue) {
    return get(context).getString(key, defaultValue);
  }

  public static void putString(Context context, String key, String value) {
    get(context).edit().putString(key, value).apply();
  }

  public static void setString(Context context, String key, String value) {
    putString(context, key, value);
  }

  public static void saveString(Context context, String key, String value) {
    putString(context, key, value);
  }
}
