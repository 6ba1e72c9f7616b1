package com.google.googlenav.friend;

/**
 * The user's location-sharing setting as the server last told it. Friend updates pause while
 * sharing is known to be off.
 */
public final class FriendStore {
  private static volatile BoolProtoReader settings;

  private FriendStore() {}

  public static void setSettings(BoolProtoReader reader) {
    settings = reader;
  }

  public static void saveSettings(BoolProtoReader reader) {
    setSettings(reader);
  }

  public static boolean isPaused() {
    BoolProtoReader current = settings;
    return current != null && !current.isEnabled();
  }
}
