/*
 * Validates a prefetch request carried by an intent and feeds its coordinates to the prefetch area
 * source. sendLocations runs parseLocations first, which fills in the reply messenger, the caller
 * package and the coordinate array that the rest of the class reads. Each failure found after the
 * messenger is reported through sendReply with a nonzero status, and success sends 0.
 */
package com.google.googlenav.android.background;

import geo.LatLng;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import eventlog.Logger;

import com.google.android.apps.gmm.map.internal.store.prefetch.PrefetchAreaSource;
import com.google.common.collect.Maps;
import com.google.googlenav.prefetch.android.PrefetchAreaProvider;

import java.util.Map;

/**
 * A class to handle prefetch intents from allowed packages.
 */
public class PrefetchIntentHandler {

  /**
   * Only callers whose pending intent targets a package listed here are accepted; the mapped value
   * is put in front of the logged status.
   */
  private static final Map ALLOWED_PACKAGES = Maps.a();
  static {
    ALLOWED_PACKAGES.put("com.google.android.googlequicksearchbox", "m");
  }

  private final Intent intent;
  private Messenger replyMessenger;
  private String packageName;
  private double[] locations;

  public PrefetchIntentHandler(Intent intent) {
    this.intent = intent;
  }

  /** Extracts and validates the locations specified in the intent. */
  private boolean parseLocations() {
    if (intent == null) {
      return false;
    }
    replyMessenger = intent.getParcelableExtra("messenger");
    // Without a messenger there is nowhere to reply, so the request is dropped silently; each
    // later failure can therefore send a status.
    if (replyMessenger == null) {
      return false;
    }
    PendingIntent pendingIntent = intent.getParcelableExtra("sender");
    if (pendingIntent == null) {
      sendReply(1);
      return false;
    }
    packageName = pendingIntent.getTargetPackage();
    if (!ALLOWED_PACKAGES.containsKey(packageName)) {
      sendReply(2);
      return false;
    }
    String locations = intent.getExtras().getString("locations");
    if (locations == null) {
      sendReply(3);
      return false;
    }
    String[] locationArray = locations.split(",");
    // Coordinates come as comma-separated latitude,longitude pairs, so the count must be even and
    // at least 2. "37.5,-122.25" passes, while "1,2,3" or an empty string (one element) gets
    // status 3.
    if (locationArray.length < 2 || (locationArray.length % 2) != 0) {
      sendReply(3);
      return false;
    }
    this.locations = new double[locationArray.length];
    for (int i = 0; i < locationArray.length; i++) {
      try {
        this.locations[i] = Double.parseDouble(locationArray[i]);
      } catch (NumberFormatException e) {
        sendReply(3);
        return false;
      }
    }
    for (int i = 0; i < locationArray.length; i += 2) {
      if (!LatLng.isValidLatitude(this.locations[i])) {
        sendReply(3);
        return false;
      }
      if (!LatLng.isValidLongitude(this.locations[i+1])) {
        sendReply(3);
        return false;
      }
    }
    return true;
  }

  /** Receives locations and passes them to the prefetcher, and sends the reply. */
  public void sendLocations() {
    if (!parseLocations()) return;
    PrefetchAreaSource prefetchAreaSource = PrefetchAreaProvider.getAreaSource();
    // The area source is reset before the new points are recorded and finished after the last one.
    prefetchAreaSource.reset();
    for (int i = 0; i < locations.length; i += 2) {
      // Degrees become integer microdegrees, truncated toward zero: 37.5 becomes 37500000 and
      // -122.25 becomes -122250000.
      int lat = (int) (locations[i] * 1E6);
      int lng = (int) (locations[i + 1] * 1E6);
      prefetchAreaSource.recordEvent(new LatLng(lat, lng),
          4, packageName);
    }
    prefetchAreaSource.finish();
    sendReply(0);
  }

  /** Sends a reply to the caller with the given status. */
  private void sendReply(int status) {
    String packageId = (String) ALLOWED_PACKAGES.get(packageName);
    String statusString = (packageId != null) ? packageId : "";
    Logger.log(96, "i", statusString + status);
    try {
      replyMessenger.send(Message.obtain(null, status));
    } catch (RemoteException e) {
      // The caller can no longer be reached; the reply is dropped.
    }
  }
}
