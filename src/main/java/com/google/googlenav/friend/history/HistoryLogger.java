/*
 * Static helpers that each log one fixed event to the event logger, all under code 119 and key
 * "a", differing only in the value string.
 */
package com.google.googlenav.friend.history;

import eventlog.Logger;

public class HistoryLogger {
  public static void logPrimaryAction() {
    Logger.log(119, "a", "o");
  }

  public static void logSecondaryAction() {
    Logger.log(119, "a", "p");
  }

  public static void logMapAction() {
    Logger.log(119, "a", "m");
  }

  public static void logDetailAction() {
    Logger.log(119, "a", "e");
  }

  public static void logCustomAction() {
    Logger.log(119, "a", "cs");
  }
}
