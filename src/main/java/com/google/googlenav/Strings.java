package com.google.googlenav;

import com.google.googlenav.common.Config;

/**
 * The app's texts, by number. They come from the strings block that the start-up fetches from the
 * server (PendingState), which Config keeps; before it has loaded, or for a number past its end,
 * a text is empty.
 */
public final class Strings {
  private Strings() {}

  public static String get(int id) {
    Config config = Config.getInstance();
    Object data = config == null ? null : config.getStartupData();
    if (data instanceof String[] && id >= 0 && id < ((String[]) data).length) {
      return ((String[]) data)[id];
    }
    return "";
  }

  public static String getString(int id) {
    return get(id);
  }

  public static boolean isNullOrEmpty(String text) {
    return text == null || text.length() == 0;
  }
}
