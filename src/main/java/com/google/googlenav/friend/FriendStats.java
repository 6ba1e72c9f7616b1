package com.google.googlenav.friend;

/**
 * Counts of friend-related events for the app's statistics: here the kinds of saved address
 * entries the address picker shows.
 */
public class FriendStats {
  private static int itemsWithoutAddress;
  private static int itemsOfType2;
  private static int itemsOfOtherType;

  private FriendStats() {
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
