package com.google.googlenav.ui.wizard;

import com.google.googlenav.common.Config;

/** The user's friend-side choices that the check-in wizard keeps: whether check-ins are shared. */
public class FriendsModel {
  private static final String SHARE_KEY = "CHECKIN_SHARE_ENABLED";

  public FriendsModel getPreferences() {
    return this;
  }

  public void setShareEnabled(boolean enabled) {
    Config.getInstance().getPreferences().putLong(SHARE_KEY, enabled ? 1 : 0);
  }

  public boolean isShareEnabled() {
    return Config.getInstance().getPreferences().getLong(SHARE_KEY, 0) == 1;
  }
}
