package com.google.googlenav.friend;

/**
 * Counts of friend-related events for the app's statistics: here the kinds of saved address
 * entries the address picker shows.
 */
public class FriendStats {
  private static int itemsWithoutAddress;
  private static int itemsOfType2;
  private static int itemsOfOtherType;
  private static int locationFetches;

  private FriendStats() {
  }

  /** A sign-in started from the friends home-screen widget. */
  public static void logWidgetSignIn() {
    eventlog.Logger.log(61, "a", "ws");
  }

  /** Time from an auto check-in notification firing to its being opened, in ms. */
  public static void logAutoCheckinLatency(String latencyMillis) {
    eventlog.Logger.log(61, "acl", eventlog.Logger.joinParams(new String[] {"l=" + latencyMillis}));
  }

  /** Time from a check-in notification firing to its being opened, and the place's log value. */
  public static void logCheckinLatency(long latencyMillis, String placeLogValue) {
    eventlog.Logger.log(61, "cl", eventlog.Logger.joinParams(new String[] {
        "l=" + latencyMillis, placeLogValue == null ? null : "p=" + placeLogValue}));
  }

  /** A check-in wizard event (such as "cy", the step left by back). */
  public static void logEvent(String event) {
    eventlog.Logger.log(61, "ci", "e=" + event);
  }

  /** The home speedbump: the place needed its home label. */
  public static void logLabelRequired() {
    logEvent("hl");
  }

  /** The home speedbump: the place needed its address. */
  public static void logAddressRequired() {
    logEvent("ha");
  }

  /** The home speedbump: only the acknowledgement was checked. */
  public static void logSpeedbumpCheck() {
    logEvent("hc");
  }

  public static void logSpeedbumpAccepted() {
    logEvent("hy");
  }

  public static void logSpeedbumpDeclined() {
    logEvent("hn");
  }

  /** A location looked up for the request step of the address chooser. */
  public static synchronized void logLocationFetch() {
    locationFetches++;
  }

  /** A flagged entry without an address. */
  public static synchronized void recordItemWithoutAddress() {
    itemsWithoutAddress++;
  }

  /** A flagged entry of type 2 (its address is still to be given). */
  public static synchronized void recordItemOfType2() {
    itemsOfType2++;
  }

  /** A flagged entry with a usable address. */
  public static synchronized void recordItemOfOtherType() {
    itemsOfOtherType++;
  }
}
