package com.google.googlenav.friend.reporting;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.google.android.location.clientlib.NlpActivity;
import com.google.googlenav.friend.ActivityReport;
import com.google.googlenav.friend.Candidate;

import eventlog.DebugLog;
import eventlog.ProtoCipher;

import java.util.ArrayList;
import java.util.List;

/**
 * Uploads the location reporting data kept on the device (the detected activities) to the server
 * when asked (a push with op=uploadHistory starts it), if the user's location reporting is on; what
 * the server took is removed from the device.
 */
public class LocationReportingService extends Service {
  /** The report's source type for an upload asked for by the server. */
  static final int SOURCE_PUSH = 1;

  @Override
  public int onStartCommand(Intent intent, int flags, final int startId) {
    final Context context = getApplicationContext();
    new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          upload(context);
        } catch (ReportStoreException e) {
          DebugLog.logException("LocationReportingService", e);
        } finally {
          stopSelf(startId);
        }
      }
    }, "LocationReportingService").start();
    return START_NOT_STICKY;
  }

  /** Sends the stored activities in one report; true when the server took them. */
  static boolean upload(Context context) throws ReportStoreException {
    LocationCipher cipher = new LocationCipher(SecretKeyProvider.getKey(context));
    if (!ReportingSettings.getInstance(context, cipher).isEnabled()) {
      return false;
    }
    ActivityDetectionStore store = new ActivityDetectionStore(context, ProtoCipher.create(context),
        new ActivityDetector() {
          @Override
          public boolean isDetecting() {
            return true;
          }
        });
    List activities = store.readAll();
    if (activities.isEmpty()) {
      return false;
    }
    List<Long> timestamps = new ArrayList<Long>();
    timestamps.add(Long.valueOf(System.currentTimeMillis()));
    Candidate result = (Candidate) new ActivityReport(new ArrayList(), timestamps, activities,
        SOURCE_PUSH).fetch();
    if (result == null || !result.succeeded) {
      return false;
    }
    // Only what was sent goes: an activity detected since is newer than all of it.
    long newest = 0;
    for (Object activity : activities) {
      newest = Math.max(newest, ((NlpActivity) activity).a());
    }
    store.deleteOlderThan(newest);
    return true;
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
}
