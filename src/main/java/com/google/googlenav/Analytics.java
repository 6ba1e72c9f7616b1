package com.google.googlenav;

import eventlog.Logger;

/** Logs what the user looks at: a place page shown is logged with the place's id (event 5, "p"). */
public class Analytics {
  private static final Analytics INSTANCE = new Analytics();

  public static Analytics getInstance() {
    return INSTANCE;
  }

  public void logPlace(FriendRecord place) {
    Logger.log(5, "p", Logger.format(new String[] {"i=" + place.getId()}));
  }
}
