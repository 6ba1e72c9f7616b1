/*
 * Keeps a synchronized hit counter and writes one log entry that summarizes a friend list together
 * with that count; increment and reset change the counter between logs.
 */
package com.google.googlenav.ui.friend;

import com.google.googlenav.friend.Friend;
import com.google.googlenav.friend.FriendList;
import eventlog.Logger;

/**
 * Collects statistics to be logged, through Logger.
 *
 */
public class FriendStatsLogger {
  /** Counter included in the logged entry. */
  private int hits;

  public synchronized void increment() {
    hits++;
  }

  public synchronized void reset() {
    hits = 0;
  }

  public synchronized void logFriendList(FriendList friendList, long currentTime) {
    int m = 0;
    StringBuilder str = new StringBuilder();
    // Timestamps are written only for lists of more than one friend. Example: enabled friends with
    // offsets 5 and 10 at currentTime 100 give "|a=105,110". Smaller lists log only "|m=0" and the
    // hit count.
    if (friendList.size() >  1) {
      str.append("|").append("a").append("=");
      int k = 0;
      for (int i = 0; i < friendList.size(); ++i) {
        Friend friend = friendList.getFriend(i);
        if (friend.isEnabled()) {
          if (friend.isMarked()) {
            m++;
          }
          if (!friend.hasLocation()) k++;
          else {
            // The last character is '=' only before the first timestamp, so commas go only between
            // values.
            if (str.charAt(str.length() - 1) != '=') {
              str.append(",");
            }
            str.append(friend.getTimeOffset() + currentTime);
          }
        }
      }
    }
    str.append("|").append("m").append("=").append(m);
    Logger.log(61, "fni", str.append("|").append("h").append("=").append(hits).toString());
  }
}
