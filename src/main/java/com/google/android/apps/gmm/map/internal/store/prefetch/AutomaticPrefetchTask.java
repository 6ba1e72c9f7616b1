/*
 * Checks whether an automatic prefetch session may start and whether it may keep going. It looks
 * at the service state, battery level, tile fetcher availability, the background data setting and
 * the network. When a check fails, it logs an event of type "n" (not started) or "u" (cannot
 * continue) with one letter for each failed condition. The start threshold for battery is higher
 * than the continue threshold, so a session that begins does not stop at once from a small drop.
 */
package com.google.android.apps.gmm.map.internal.store.prefetch;

import android.net.wifi.WifiManager;

import com.google.googlenav.AppConfig;
import com.google.googlenav.android.AndroidSuggestConfig;

import datastore.TileFetcher;

public class AutomaticPrefetchTask extends PrefetchSession
{
  public AutomaticPrefetchTask(AndroidSuggestConfig networkMonitor, TileFetcher prefetchManager, WifiManager.WifiLock wifiLock, BasePrefetcherService service, PrefetchType type)
  {
    super(networkMonitor, prefetchManager, wifiLock, service, type, null);
  }

  @Override
  public boolean canStart()
  {
    boolean result = false;
    boolean isNotPrefetching = !this.service.isPrefetching();
    boolean hasEnoughBattery = hasSufficientBattery();
    boolean isPrefetchManagerReady = this.prefetchManager.isAvailable();
    boolean isNetworkManagerReady = this.networkMonitor.isBackgroundDataEnabled();
    boolean shouldLogNotStart = this.service.shouldLogNotStart();

    if (isNotPrefetching && hasEnoughBattery && isPrefetchManagerReady && isNetworkManagerReady)
    {
      if (isNetworkAllowed())
      {
        if (this.networkMonitor.isWifiEnabled()) {
          // Hold the Wi-Fi lock and poll every 2s, up to pollInterval times.
          this.wifiLock.acquire();
          // With the service's pollInterval of 10 this waits up to about 20 seconds, and about 40
          // seconds with the debug value of 20. If the wait runs out it logs "w"; if Wi-Fi is off
          // it logs "e".
          for (int i = 0; i < BasePrefetcherService.pollInterval; i++) {
            if (AndroidSuggestConfig.isWifiConnected()) {
              return true;
            }
            try {
              Thread.sleep(2000L);
            } catch (InterruptedException localInterruptedException) {
              // The interrupt flag is set again and the lock is released, so the caller sees a
              // refusal and can still see the interrupt.
              Thread.currentThread().interrupt();
              this.wifiLock.release();
              return false;
            }
          }
          this.service.logPrefetchEvent(this.type, "n", "w");
          this.service.updateNotStartLogTime();
          this.wifiLock.release();
        } else {
          this.service.logPrefetchEvent(this.type, "n", "e");
          this.service.updateNotStartLogTime();
        }
      }
      else if (!AndroidSuggestConfig.isNetworkConnected())
      {
        this.service.logPrefetchEvent(this.type, "n", "n");
        this.service.updateNotStartLogTime();
      }
      else
      {
        result = true;
      }
    }
    else if (shouldLogNotStart)
    {
      // Each failed condition adds one letter. For example, an active prefetch with 45% battery
      // gives "rb". Only this branch is limited by shouldLogNotStart; the network branches above
      // log every time.
      String condition = "" + (isNotPrefetching ? "" : "r") + (hasEnoughBattery ? "" : "b") + (isPrefetchManagerReady ? "" : "c") + (isNetworkManagerReady ? "" : "d");
      this.service.logPrefetchEvent(this.type, "n", condition);
      this.service.updateNotStartLogTime();
    }
    return result;
  }

  @Override
  protected boolean canContinue()
  {
    boolean isPowerAvailable = this.networkMonitor.isPluggedIn();
    // True when mobile prefetch is allowed or Wi-Fi is connected. The letters differ from
    // canStart: here "d" means battery and "b" means background data. For example, unplugged at
    // 50% battery logs "pd".
    boolean isNetworkAvailable = !(isNetworkAllowed() && !AndroidSuggestConfig.isWifiConnected());
    boolean hasEnoughBattery = hasMinimalBattery();
    boolean isPrefetchManagerReady = this.prefetchManager.isAvailable();
    boolean isNetworkManagerReady = this.networkMonitor.isBackgroundDataEnabled();

    boolean result = isPowerAvailable && isNetworkAvailable && hasEnoughBattery && isPrefetchManagerReady && isNetworkManagerReady;
    if (!result)
    {
      String condition = "" + (isPowerAvailable ? "" : "p") + (isNetworkAvailable ? "" : "n") + (hasEnoughBattery ? "" : "d") + (isPrefetchManagerReady ? "" : "c") + (isNetworkManagerReady ? "" : "b");
      this.service.logPrefetchEvent(this.type, "u", condition);
    }
    return result;
  }

  private boolean hasSufficientBattery()
  {
    // Battery must be at least 60 to start but only at least 53 to continue, so a run that starts
    // at 60 goes on until the level falls below 53.
    return this.networkMonitor.getBatteryLevel() >= 60;
  }

  private boolean hasMinimalBattery()
  {
    return this.networkMonitor.getBatteryLevel() >= 53;
  }

  private boolean isNetworkAllowed()
  {
    return !AppConfig.getInstance().isMobilePrefetchAllowed();
  }
}
