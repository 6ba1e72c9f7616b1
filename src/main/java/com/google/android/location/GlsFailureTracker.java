package com.google.android.location;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.LinkedList;

/**
 * Tracks recent GLS failures to decide when a request may be retried.
 */
public class GlsFailureTracker {
  private LinkedList<Long> glsFailureTimestamps = Lists.newLinkedList();

  private long lastGlsFailureMillis = 0L;

  private boolean inBackOffMode = false;

  private boolean currentOnCellNetwork = false;

  private boolean currentOnWifiNetwork = false;

  private int currentWifiNetworkId = -1;

  /**
   * Tracks valid GLS failure times on a Wifi network.
   * <p>
   * A success clears the tracked failures. Failures off a Wifi network clear them too. On a
   * Wifi network, three failures within 10 minutes switch into back-off mode.
   *
   * @param nowMillisSinceBoot The current time in millis
   * @param success True if the GLS request was successful, false otherwise.
   */
  public void onGlsResult(long nowMillisSinceBoot, boolean success) {
    if (success) {
      clearFailures();
      lastGlsFailureMillis = 0L;
      return;
    } else {
      // Remember when this failure happened.
      lastGlsFailureMillis = nowMillisSinceBoot;
      // If we're currently on a Wifi network ...
      if (currentOnWifiNetwork) {
        // In back-off mode failures are not recorded, but lastGlsFailureMillis above still moves,
        // so each new failure restarts the 5-minute wait.
        if (!inBackOffMode) {
          // Keep the last 3 failure times
          if (glsFailureTimestamps.size() >= 3) {
            glsFailureTimestamps.removeFirst();
          }
          glsFailureTimestamps.add(nowMillisSinceBoot);
          Collections.sort(glsFailureTimestamps);
          // If we've had at least 3 failures and the oldest failure is less
          // than 10 minutes old
          if ((glsFailureTimestamps.size() >= 3) &&
              (nowMillisSinceBoot - glsFailureTimestamps.getFirst()
                  < 600000L)) {
            // Switch into back-off mode.
            inBackOffMode = true;
          }
        }
      } else {
        // We're not on a Wifi network, so clear the failure times and leave
        // back-off mode.
        clearFailures();
      }
    }
  }

  private void clearFailures() {
    glsFailureTimestamps.clear();
    inBackOffMode = false;
  }

  /**
   * Updates the current network state. The failure history is cleared unless we were already on
   * the same Wifi network.
   *
   * @param onWifi whether we are on a Wifi network
   * @param onCell whether we are on a cell network
   * @param wifiNetworkId the id of the current Wifi network
   */
  public void setNetworkState(boolean onWifi, boolean onCell, int wifiNetworkId) {
    // This uses the previous state, so returning to the same Wifi network after leaving it still
    // clears the history.
    if (!currentOnWifiNetwork || (currentWifiNetworkId != wifiNetworkId)) {
      // Either we weren't on a wifi network, or the wifi network changed:
      // clear the failure times.
      clearFailures();
    }
    currentOnWifiNetwork = onWifi;
    currentOnCellNetwork = onCell;
    if (onWifi) {
      // The old id is kept while off Wifi.
      currentWifiNetworkId = wifiNetworkId;
    }
  }

  @Override
  public String toString() {
    return "GlsFailureTracker [currentOnCellNetwork="
        + currentOnCellNetwork
        + ", currentOnWifiNetwork=" + currentOnWifiNetwork
        + ", currentWifiNetworkId=" + currentWifiNetworkId
        + ", inBackOffMode=" + inBackOffMode
        + ", lastGlsFailureMillisSinceBoot=" + lastGlsFailureMillis
        + ", glsFailureTimestamps=" + glsFailureTimestamps
        + "]";
  }

  /**
   * Returns true if we should do a GLS request based on our current
   * back-off mode, if any, and also return true if we're currently on a cell
   * network.
   *
   * @param nowMillisSinceBoot The current system time.
   * @return true if a request may be retried, false otherwise.
   */
  public boolean isRetryAllowed(long nowMillisSinceBoot) {
    if (currentOnCellNetwork) {
      // On a cell network a request is always allowed.
      return true;
    } else if (currentOnWifiNetwork) {
      // In back-off mode, only retry once 5 minutes have passed since the
      // last failure.
      long glsFailureBackOffMillis = nowMillisSinceBoot - lastGlsFailureMillis;
      // Example: last failure at 100000 and now at 400000 gives exactly 300000, so a retry is
      // allowed.
      return (!inBackOffMode ||
          (glsFailureBackOffMillis >= 300000L));
    }
    // With neither network, no request is allowed.
    return false;
  }
}
