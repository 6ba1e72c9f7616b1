/*
 * Keeps one ongoing navigation notification in step with the route and status. update first lets
 * updateRoutes refresh the content intent and title when the route arrays or index change, then
 * rebuilds the notification only if the route, icon, status text or foreground wish changed, moves
 * the service in or out of the foreground, and posts it. The notification, title, content intent
 * and foreground flag are shared state between these steps. Id 5967 is used for every notify,
 * startForeground and cancel call, so all of them address the same notification.
 */
package com.google.android.maps.dalrorio.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import directions.LayerOption;
import directions.RouteLeg;

/**
 * Handles the notification display during navigation.
 */
public class NavigationNotificationManager {
  public static NavigationNotificationManager create(Service service) {
    return new NavigationNotificationManager(service);
  }

  protected final Service service;
  private final NotificationManager notificationManager;
  protected Notification notification;
  private final Intent intent;
  private final PendingIntent stopIntent;
  private PendingIntent contentIntent;
  private boolean foreground;
  private LayerOption[] routes;
  private int routeIndex;
  private RouteLeg[] legs;
  private CharSequence title;
  private CharSequence statusText;

  private NavigationNotificationManager(Service service) {
    this.service = service;
    this.notificationManager = (NotificationManager) service.getSystemService(
        Context.NOTIFICATION_SERVICE);

    // Opens NavigationActivity on the home URI; on API 16 and later it backs the notification's
    // stop action.
    Intent stopIntent = new Intent(service, NavigationActivity.class);
    stopIntent.setAction(Intent.ACTION_VIEW);
    stopIntent.setData(UrlBuilder.buildHomeUri());

    this.stopIntent = PendingIntent.getActivity(service, 0, stopIntent,
        PendingIntent.FLAG_UPDATE_CURRENT);

    // Start icon, no ticker text; the ongoing flag keeps this pre-builder notification from being
    // swiped away, and it is what startForeground gets if called before any update.
    notification = new Notification(
        R.drawable.notification_icon_start, null, 0);
    notification.flags |= Notification.FLAG_ONGOING_EVENT;

    // Template for the content intent; updateRoutes sets its data to the route URI and cancel
    // clears it.
    intent = new Intent(service, NavigationActivity.class);
    intent.setAction(Intent.ACTION_VIEW);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
  }

  NavigationNotificationManager() {
    // Creates an instance without a service; all service-backed state is null.
    this.service = null;
    this.notificationManager = null;
    this.notification = null;
    this.intent = null;
    this.stopIntent = null;
  }

  /**
   * Uses the title and contentIntent fields, so updateRoutes must have run first, as update
   * ensures. Notification.Builder needs API 11; addAction and setPriority need API 16.
   */
  private void updateNotification(int icon, CharSequence statusText) {
    if (Build.VERSION.SDK_INT >= 11) {
      Notification.Builder builder = new Notification.Builder(service.getApplicationContext());
      builder
          .setSmallIcon(icon)
          .setOngoing(true)
          .setContentTitle(title)
          .setContentText(statusText)
          .setContentIntent(contentIntent);
      if (Build.VERSION.SDK_INT >= 16) {
        builder.addAction(android.R.drawable.ic_menu_close_clear_cancel,
            service.getResources().getString(R.string.navigation_stop), stopIntent);
        builder.setPriority(Notification.PRIORITY_HIGH);
      }
      notification = builder.getNotification();
    } else {
      notification.icon = icon;
      notification.setLatestEventInfo(service, title, statusText, contentIntent);
    }
  }

  /**
   * Example: same arrays and text, isGo flipping from true to false changes the icon, so dirty is
   * true and the notification is rebuilt and posted.
   */
  public void update(LayerOption[] routes,
                     int routeIndex,
                     RouteLeg[] legs,
                     CharSequence statusText,
                     boolean isGo,
                     boolean foregroundNotification) {
    boolean dirty = updateRoutes(routes, routeIndex, legs);
    int icon = notificationIcon(isGo);
    dirty |= (icon != notification.icon);
    dirty |= !Utils.equal(statusText, this.statusText);
    dirty |= (foregroundNotification != foreground);
    if (dirty) {
      // Notification needs updating.
      updateNotification(icon, statusText);
      this.statusText = statusText;

      // Runs after the rebuild because startForeground hands over the current notification field.
      if (foregroundNotification) {
        startForegroundNotification();
      } else {
        stopForegroundNotification();
      }

      try {
        notificationManager.notify(5967, notification);
      } catch (RuntimeException e) {
        // Failures to post the notification are ignored.
      }
    }
  }

  private static int notificationIcon(boolean isGo) {
    return isGo ? R.drawable.notification_icon_start :
                  R.drawable.notification_icon_stop;
  }

  public void cancel() {
    stopForegroundNotification();
    notificationManager.cancel(5967);
    intent.setData(null);
  }

  public Intent getIntent() {
    return intent;
  }

  /**
   * The foreground flag makes both calls idempotent; stopForeground(true) also removes the
   * notification.
   */
  public void startForegroundNotification() {
    if (!foreground) {
      service.startForeground(5967, notification);
      foreground = true;
    }
  }

  public void stopForegroundNotification() {
    if (foreground) {
      service.stopForeground(true);
      foreground = false;
    }
  }

  /**
   * Arrays are compared by reference, so a new array with equal contents still counts as a change;
   * the title comes from the last route, so routes must not be empty.
   */
  private boolean updateRoutes(LayerOption[] routes, int routeIndex, RouteLeg[] legs) {
    if (routes != this.routes
        || routeIndex != this.routeIndex
        || legs != this.legs) {
      Uri uri = UrlBuilder.buildRouteUri(routes, routeIndex, legs);
      intent.setData(uri);
      contentIntent = PendingIntent.getActivity(service, 0, intent,
          PendingIntent.FLAG_UPDATE_CURRENT);

      LayerOption routeOption = routes[routes.length - 1];
      title = TimeFormatter.getInstance().format(routeOption);
      this.routes = routes;
      this.routeIndex = routeIndex;
      this.legs = legs;
      return true;
    }
    return false;
  }
}
