package settings;

import com.google.googlenav.common.Config;

import java.nio.charset.StandardCharsets;

/** The user's settings kept across runs: the name of the signed-in account. */
public class UserSettings {
  private static final String ACCOUNT_NAME = "account_name";
  private static final UserSettings instance = new UserSettings();

  public static UserSettings getInstance() {
    return instance;
  }

  /** The stored account name, or null when nobody is signed in. */
  public String getAccountName() {
    byte[] value = Config.getInstance().getLocalStorage().readPreference(ACCOUNT_NAME);
    return value == null || value.length == 0 ? null : new String(value, StandardCharsets.UTF_8);
  }

  /** Stores the account name; null clears it. */
  public void setAccountName(String name) {
    byte[] value = name == null ? new byte[0] : name.getBytes(StandardCharsets.UTF_8);
    Config.getInstance().getLocalStorage().writePreference(ACCOUNT_NAME, value);
  }
}
