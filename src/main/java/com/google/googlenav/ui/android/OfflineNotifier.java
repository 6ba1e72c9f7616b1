/*
 * Turns offline data updates into one status-bar notification under id 820. The request's
 * getMinZoom value picks the case. A value of 1 shows progress, with getMaxZoom as the percentage,
 * until it equals 100. A value of 0 shows a finished message, but only right after a state-1
 * notification. Any other value cancels the notification. lastState holds the case of the last
 * notification posted, and tapping the notification opens MapsActivity with a view intent for the
 * offline part of my places.
 */
package com.google.googlenav.ui.android;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.maps.MapsActivity;
import com.google.googlenav.Strings;

import app.offline.OfflineDataListener;
import app.offline.OfflineDataRequest;

/**
 * Listens for downloads and displays a notification as necessary.
 */
public class OfflineNotifier implements OfflineDataListener {
  
  private final Context context;
  private final NotificationManager notificationManager;
  
  /**
   * State of the last update that showed a notification.
   */
  private int lastState = 4;
  
  public OfflineNotifier(Context context) {
    this.context = context;
    this.notificationManager = (NotificationManager)
        context.getSystemService(Context.NOTIFICATION_SERVICE);
  }
  
  @Override
  public void onOfflineDataUpdate(OfflineDataRequest r) {
    // The icon defaults to download-done and switches to the animated download icon only for an
    // in-progress state 1.
    int status = android.R.drawable.stat_sys_download_done;
    if (r.hasMinZoom()) {
      String text = "";
      String ticker = "";
      // A request with a min zoom but none of max zoom, shard id or priority is ignored and leaves
      // lastState unchanged.
      if (r.hasMaxZoom() || r.hasShardId() || r.hasPriority()) {
        // Completion means a max zoom of exactly 100; a value of 57 gives an in-progress
        // notification with the text "57%".
        boolean isComplete = r.hasMaxZoom() && r.getMaxZoom() == 100;
        switch (r.getMinZoom()) {
          case 0:
            // Only shown right after a download was in progress.
            if (lastState != 1) {
              // lastState starts at 4, so a state 0 that arrives before any progress notification
              // is dropped.
              return;
            }
            ticker = Strings.get(821);
            break;
          case 1:
            if (!isComplete) {
              status = android.R.drawable.stat_sys_download;
              ticker = Strings.get(820);
              // With no max zoom, the in-progress notification has empty body text.
              text = r.hasMaxZoom() ? String.valueOf(r.getMaxZoom()) + "%" : "";
            } else {
              ticker = Strings.get(818);
            }
            break;
          default:
            // This path returns before lastState is written, so a later state 0 is still compared
            // with the last notification actually posted.
            notificationManager.cancel(820);
            return;
        }
        Notification notification = new Notification(status, ticker, 0);
        Intent intent = new Intent(context, MapsActivity.class);
        Uri data = new Uri.Builder()
            .scheme("http")
            .authority("maps.google.com")
            .path("/my-places")
            .fragment("offline")
            .build();
        intent.setData(data);
        intent.setAction(Intent.ACTION_VIEW);  
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        notification.setLatestEventInfo(context, ticker, text, pendingIntent);
        // A finished or stopped notification is cleared when tapped; an in-progress one stays.
        notification.flags = isComplete || r.getMinZoom() == 0
            ? Notification.FLAG_AUTO_CANCEL
            : Notification.FLAG_ONGOING_EVENT;
        // Reusing id 820 replaces the earlier notification instead of stacking a new one.
        notificationManager.notify(820, notification);
        // Written only after a notification is posted, which is what the state-0 check relies on.
        lastState = r.getMinZoom();
      }
    }
  }
}
