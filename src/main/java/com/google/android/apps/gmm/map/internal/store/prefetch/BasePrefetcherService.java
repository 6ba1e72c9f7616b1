/*
 * Android service that runs map tile prefetching on its own HandlerThread. onCreate starts the
 * thread and posts message 0. Start commands post 1, and the public queue methods post 3, 5, 8 or
 * 9 with a payload, so the work is serialized on that thread. executePrefetch checks a session and
 * posts a PrefetchJob. processRequest sends tiles to the fetcher in batches of up to maxBatchSize,
 * and finishRequest or suspend ends a run. The fields state, lastPrefetchTime and lastPrefetchEnd
 * are shared with callers through getStatus and isPrefetching. Each run ends by calling
 * releaseLocks, which frees the wake lock and Wi-Fi lock.
 */
package com.google.android.apps.gmm.map.internal.store.prefetch;

import android.app.Service;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.util.Pair;

import appstate.AppStateManager;

import com.google.android.maps.dalrorio.vector.VectorMapState;
import com.google.common.collect.Lists;
import com.google.googlenav.AppConfig;
import com.google.googlenav.android.AndroidSuggestConfig;
import com.google.googlenav.clientparam.ClientParams;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.ThreadUtil;
import com.google.googlenav.prefetch.android.AreaListPrefetchTask;
import com.google.googlenav.prefetch.android.PrefetchAreaProvider;

import datastore.DataRequestType;
import datastore.ModelFactory;
import datastore.RefreshPolicy;
import datastore.TileFetcher;

import eventlog.Logger;

import java.util.List;
import java.util.Vector;

import mapdata.DownloadJob;

import model.ModelType;

import callback.CancelSignal;

public abstract class BasePrefetcherService extends Service
{
  /**
   * processRequest collects at most this many tiles that still need fetching in each pass.
   */
  static int maxBatchSize = 32;
  /**
   * AutomaticPrefetchTask polls for Wi-Fi this many times, two seconds apart.
   */
  public static final long pollInterval = ThreadUtil.isDebug() ? 20 : 10;
  private AndroidSuggestConfig networkMonitor;
  protected TileFetcher prefetchManager;
  protected PrefetchAreaSource areaProvider;
  private Looper looper;
  private PowerManager.WakeLock wakeLock;
  private WifiManager.WifiLock wifiLock;
  /**
   * The state is volatile, so a value written on one thread is seen by threads that call
   * isPrefetching or getStatus.
   */
  volatile PrefetchState state = PrefetchState.FINISHED;
  PrefetchHandler handler;
  private volatile long lastPrefetchTime;
  private volatile long lastPrefetchEnd;
  private final IBinder binder = new PrefetchBinder(this);
  /**
   * Compared with the clock in shouldLogNotStart. It is loaded in initialize and persisted by
   * updateNotStartLogTime.
   */
  private long lastNotStartLogTime;

  @Override
  public void onCreate()
  {
    onPreCreate();

    HandlerThread thread = new HandlerThread("PrefetcherService");
    thread.start();

    this.looper = thread.getLooper();
    // Priority 10 is Thread.MAX_PRIORITY.
    this.looper.getThread().setPriority(10);
    this.handler = new PrefetchHandler(this, this.looper);
    // Android calls onCreate before onStartCommand, so the handler exists before requestPrefetch
    // posts to it.
    this.handler.sendEmptyMessage(0);
  }

  /**
   * The monitor, fetcher and area source must be set before anything uses them in a session. The
   * locks are made non-reference-counted, so one release frees them however many times they were
   * acquired. The last step picks the offline or online start hook from AppConfig.
   */
  protected void initialize()
  {
    this.networkMonitor = new AndroidSuggestConfig(this);
    this.prefetchManager = ((TileFetcher)ModelFactory.getModel(ModelType.MAP));
    this.areaProvider = PrefetchAreaProvider.getAreaSource();
    this.areaProvider.reset();
    this.lastPrefetchTime = loadLastPrefetchTime();
    this.lastNotStartLogTime = loadLastNotStartLogTime();

    this.wifiLock = createWifiLock();
    this.wifiLock.setReferenceCounted(false);
    this.wakeLock = createWakeLock();
    this.wakeLock.setReferenceCounted(false);
    if (!AppConfig.isPrefetchEnabled()) {
      onOfflineStart();
    } else {
      onOnlineStart();
    }
  }

  private PowerManager.WakeLock createWakeLock()
  {
    PowerManager pm = (PowerManager)getSystemService("power");
    // Flag 1 is PowerManager.PARTIAL_WAKE_LOCK, which keeps the CPU running while the screen may
    // turn off.
    return pm.newWakeLock(1, "PrefetcherService");
  }

  private WifiManager.WifiLock createWifiLock()
  {
    WifiManager wm = (WifiManager)getSystemService("wifi");
    return wm.createWifiLock(1, "PrefetcherService");
  }

  public void requestPrefetch(Intent intent)
  {
    this.handler.sendEmptyMessage(1);
  }

  /**
   * Any queued messages 6 and 7 are removed first, so they do not run after this decision. When no
   * prefetch is needed, releaseLocks posts a new 7 because the state is not prefetching.
   */
  final void startPrefetchIfNeeded()
  {
    this.handler.removeMessages(6);
    this.handler.removeMessages(7);

    if (shouldPrefetch())
    {
      this.wakeLock.acquire();
      this.handler.sendEmptyMessage(2);
    }
    else
    {
      releaseLocks();
    }
  }

  /**
   * A prefetch needs prefetch enabled, the interval to have passed and the device to be plugged
   * in. When unplugged, a skip is logged only in debug builds.
   */
  private boolean shouldPrefetch()
  {
    boolean result = false;
    if ((AppConfig.isPrefetchEnabled()) && (isDueForPrefetch()))
    {
      if (this.networkMonitor.isPluggedIn())
        result = true;
      else if (ThreadUtil.isDebug())
        Logger.log(96, "n", "p");
    }
    return result;
  }

  @Override
  public void onStart(Intent intent, int startId)
  {
    requestPrefetch(intent);
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId)
  {
    requestPrefetch(intent);
    // 1 is Service.START_STICKY.
    return 1;
  }

  @Override
  public IBinder onBind(Intent intent)
  {
    return this.binder;
  }

  @Override
  public void onDestroy()
  {
    // Quitting the looper ends the handler thread, so messages still queued are not handled.
    this.looper.quit();
    new PrefetchCleanupTask(this).execute(new Void[] { null });
  }

  private void sendMessage(int message, Object obj)
  {
    Message amsg = this.handler.obtainMessage(message, obj);
    this.handler.sendMessage(amsg);
  }

  void sendDelayedMessage(int message, Object obj, long delay)
  {
    Message amsg = this.handler.obtainMessage(message, obj);
    this.handler.sendMessageDelayed(amsg, delay);
  }

  public void requestCancel()
  {
    this.handler.sendEmptyMessage(4);
  }

  public void queueFullPrefetch(PrefetchTask request, PrefetchListener listener)
  {
    sendMessage(5, Pair.create(request, listener));
  }

  /**
   * The areas are copied into a new Vector, so the request does not hold the provider's own list.
   */
  final void startAutomaticPrefetch()
  {
    AutomaticPrefetchTask session = new AutomaticPrefetchTask(this.networkMonitor, this.prefetchManager, this.wifiLock, this, PrefetchType.AUTOMATIC);

    Vector result = new Vector();
    result.addAll(this.areaProvider.getAreas());
    AreaListPrefetchTask request = new AreaListPrefetchTask(result);
    executePrefetch(request, session, null);
  }

  final void startForcedPrefetch()
  {
    ManualPrefetchSession session = new ManualPrefetchSession(this.networkMonitor, this.prefetchManager, this.wifiLock, this, PrefetchType.FORCE, null);

    Vector result = new Vector();
    result.addAll(this.areaProvider.getAreas());
    AreaListPrefetchTask request = new AreaListPrefetchTask(result);
    executePrefetch(request, session, null);
  }

  final void startOfflineMapPrefetch(PrefetchTask request, PrefetchListener listener)
  {
    // The listener gets onStart and then failure code 7, the same order a real session gives, and
    // no session is created.
    if ((!ClientParams.getInstance().isOfflineMapsAllowed()) && (AppConfig.isOfflineMapsEnabled()))
    {
      listener.onStart(new NoCancelSignal(this));
      listener.onFailure(7);
      return;
    }

    ManualPrefetchSession session = new ManualPrefetchSession(this.networkMonitor, this.prefetchManager, this.wifiLock, this, PrefetchType.OFFLINE_MAP, new StopCallback(this, listener));
    listener.onStart(session);
    executePrefetch(request, session, listener);
  }

  public void queueRemoval(PrefetchTask request, PrefetchListener listener)
  {
    sendMessage(8, Pair.create(request, listener));
  }

  /**
   * REMOVING counts as prefetching in isPrefetching. The old state goes to the
   * StateSettingListener. When there are no tiles, onComplete is called directly and the fetcher
   * is never asked to remove anything.
   */
  final void removeOfflineMap(PrefetchTask request, PrefetchListener listener)
  {
    PrefetchState oldState = this.state;
    this.state = PrefetchState.REMOVING;

    PrefetchListener stateListener = new StateSettingListener(this, listener, oldState);
    PrefetchSource prefetchSource = new PrefetchSource(request, new FlagCancelSignal(this, stateListener));
    int level = prefetchSource.getPriority();
    int count = prefetchSource.getTileCount();
    CountingDownloadListener countingListener = new CountingDownloadListener(this, count, prefetchSource, stateListener, level);

    stateListener.onStart(prefetchSource);
    if (count == 0)
    {
      stateListener.onComplete();
    }
    else
    {
      this.prefetchManager.removeTiles(prefetchSource, DataRequestType.PREFETCH_OFFLINE_MAP, countingListener);
    }
  }

  void runCallback(CancelSignal callback)
  {
    callback.run();
  }

  public void queueCallback(CancelSignal cancel)
  {
    sendMessage(9, cancel);
  }

  public PrefetcherStatus getStatus()
  {
    VectorMapState.refresh();

    // The area dump is included only in debug builds, and only after initialize has set the area
    // source.
    return new PrefetcherStatus(this.lastPrefetchTime, this.lastPrefetchEnd, ThreadUtil.isDebug() && (this.areaProvider != null) ? this.areaProvider.toString() : null);
  }

  /**
   * Only debug builds clear the saved time. With time 0, isDueForPrefetch is true as soon as the
   * clock passes the interval.
   */
  public void clearLastPrefetchTime()
  {
    if (ThreadUtil.isDebug())
    {
      saveLastPrefetchTime(0L);
      this.lastPrefetchTime = 0L;
    }
  }

  public boolean isPrefetching()
  {
    return (this.state == PrefetchState.PREFETCHING) || (this.state == PrefetchState.REMOVING);
  }

  /**
   * The test is strictly greater. For example, last 1000 with an interval of 86400000 becomes due
   * only when the clock passes 86401000.
   */
  private boolean isDueForPrefetch()
  {
    long time = Config.getInstance().getClock().getCurrentTime();
    ClientParams prefs = ClientParams.getInstance();
    long interval = prefs.getPrefetchInterval();
    return time - this.lastPrefetchTime > interval;
  }

  private void executePrefetch(PrefetchTask request, PrefetchSession prefetchSession, PrefetchListener listener)
  {
    if (!prefetchSession.canStart())
    {
      if (listener != null)
      {
        // 1: fetcher unavailable, 2: no network, 3: already prefetching, 0: otherwise
        int reason = 1;
        if (this.prefetchManager.isAvailable())
        {
          if (!AndroidSuggestConfig.isNetworkConnected())
            reason = 2;
          else if (isPrefetching())
            reason = 3;
          else
            reason = 0;
        }
        listener.onFailure(reason);
      }
      releaseLocks();
    }
    else
    {
      // The end time is cleared so getStatus shows a run in progress. The tile quota is the
      // offline map quota only for OFFLINE_MAP sessions while offline maps are enabled; every
      // other case uses the prefetch quota. The job is posted as message 3 and is not processed
      // inline.
      this.lastPrefetchEnd = 0L;
      long startTime = Config.getInstance().getClock().getCurrentTime();
      this.areaProvider.finish();

      this.state = PrefetchState.PREFETCHING;
      int interval;
      if ((prefetchSession.getType() == PrefetchType.OFFLINE_MAP) && (AppConfig.isOfflineMapsEnabled()))
        interval = ClientParams.getInstance().getOfflineMapTileQuota();
      else
        interval = ClientParams.getInstance().getPrefetchTileQuota();
      String detailLog = Logger.join(new String[] { "l=" + request.getLevel(), "x=" + request.getTileCount(), "m=" + interval });
      logPrefetchEvent(prefetchSession.getType(), "s", detailLog);

      PrefetchJob job = new PrefetchJob(request, interval, prefetchSession, listener, startTime);
      sendMessage(3, job);
    }
  }

  /**
   * It waits in one-second sleeps while the fetcher's capacity is below 400. The active-app check
   * runs after each sleep, so at least one sleep happens, and an interrupt is ignored.
   */
  void processRequest(PrefetchJob job)
  {
    PrefetchTask request = job.getRequest();
    if (job.getListener() != null) {
      job.getListener().onPrefetchStarted();
    }
    // Sleep in 1s steps while the fetcher reports less than 400, as long as the app stays active.
    while (this.prefetchManager.getAvailableCapacity() < 400L)
    {
      try
      {
        Thread.sleep(1000L);
      }
      catch (InterruptedException e) {
      }
      if (!AppStateManager.getInstance().isActive()) {
        break;
      }
    }
    // A cancelled session gets no failure callback. Otherwise, code 1 means the fetcher is
    // unavailable, 2 means no network and 0 covers any other cause.
    if (!job.getSession().shouldRun()) {
      suspend();
      if ((job.getListener() != null) && (!job.getSession().isCancelled())) {
        int reason = 0;
        if (!this.prefetchManager.isAvailable()) {
          reason = 1;
        } else if (!AndroidSuggestConfig.isNetworkConnected()) {
          reason = 2;
        }
        job.getListener().onFailure(reason);
      }
    } else {
      List<DownloadJob> jobs = Lists.a();
      if (job.getRemaining() > 0) {
        // Tiles already stored are skipped unless the refresh policy asks for them, and skipped
        // tiles do not count toward the cap. For example, with 10 cached tiles first and 50 in
        // all, 42 are pulled to fill a batch of 32. The loop stops early when nextItem returns
        // null.
        while (jobs.size() < maxBatchSize)
        {
          DownloadJob next = request.nextItem();
          if (next == null) {
            break;
          }
          DataRequestType type = job.getSession().getType().equals(PrefetchType.OFFLINE_MAP) ? DataRequestType.PREFETCH_OFFLINE_MAP : DataRequestType.PREFETCH_AREA;
          if ((RefreshPolicy.shouldRefresh(type)) || (!this.prefetchManager.hasTile(next))) {
            jobs.add(next);
          }
        }
      }
      PrefetchType type = job.getSession().getType();
      ProgressListener progress = new ProgressListener(this, jobs.size(), job);
      DataRequestType type1 = type.equals(PrefetchType.OFFLINE_MAP) ? DataRequestType.PREFETCH_OFFLINE_MAP : DataRequestType.PREFETCH_AREA;
      // Old requests are cleared so the session tracks only this batch. All requests share one
      // ProgressListener sized to the batch.
      job.getSession().clearRequests();
      for (DownloadJob action : jobs) {
        job.getSession().addRequest(this.prefetchManager.requestTile(action, progress, type1, true));
      }
      logPrefetchEvent(type, "b", "" + jobs.size());
      // An empty batch completes the job here. A non-empty batch is not finished by this method.
      if (jobs.size() == 0)
      {
        if (job.getListener() != null) {
          job.getListener().onComplete();
        }
        finishRequest(job);
      }
    }
  }

  final void resetToFinished()
  {
    this.state = PrefetchState.FINISHED;
    releaseLocks();
  }

  /**
   * Only automatic sessions save the end time, so forced and offline map runs do not push back the
   * next automatic run. The logged duration is end minus start, for example 61000 − 1000 gives
   * "60000".
   */
  private void finishRequest(PrefetchJob job)
  {
    this.state = PrefetchState.FINISHED;
    long endTime = Config.getInstance().getClock().getCurrentTime();
    if (PrefetchType.AUTOMATIC == job.getSession().getType()) {
      saveLastPrefetchTime(endTime);
    }
    this.lastPrefetchEnd = endTime;

    SpeedSource.getInstance().reset();
    long delta = endTime - job.getStartTime();
    String detailLog = "" + delta;
    logPrefetchEvent(job.getSession().getType(), "f", detailLog);
    Logger.flush();

    releaseLocks();
  }

  private void releaseLocks()
  {
    // The locks are created in initialize, so these checks cover calls made before it runs.
    if (this.wifiLock != null) {
      this.wifiLock.release();
    }
    if (this.wakeLock != null) {
      this.wakeLock.release();
    }
    if (!isPrefetching())
      this.handler.sendEmptyMessage(7);
  }

  // A stored time in the future is treated as never prefetched.
  private long loadLastPrefetchTime()
  {
    long time = Config.getInstance().getPreferences().getLong("LAST_PREFECHED_FINISHED", 0L);
    // A stored time equal to the current time is also reset to 0.
    if (time >= Config.getInstance().getClock().getCurrentTime()) {
      time = 0L;
    }
    return time;
  }

  private void saveLastPrefetchTime(long time)
  {
    this.lastPrefetchTime = time;

    Config.getInstance().getPreferences().putLong("LAST_PREFECHED_FINISHED", this.lastPrefetchTime);
    Config.getInstance().getPersistence().save();
  }

  private long loadLastNotStartLogTime()
  {
    // If nothing is stored, the default is the current time, so outside debug the first not-start
    // log waits a full day.
    long time = Config.getInstance().getPreferences().getLong("LAST_PREFETCH_NOT_START_CONDITION_LOG_TIME", Config.getInstance().getClock().getCurrentTime());

    return time;
  }

  public void updateNotStartLogTime()
  {
    this.lastNotStartLogTime = Config.getInstance().getClock().getCurrentTime();
    Config.getInstance().getPreferences().putLong("LAST_PREFETCH_NOT_START_CONDITION_LOG_TIME", this.lastNotStartLogTime);
    Config.getInstance().getPersistence().save();
  }

  // Not-start conditions are logged at most once a day, always in debug builds.
  public boolean shouldLogNotStart()
  {
    return (ThreadUtil.isDebug()) || (this.lastNotStartLogTime < Config.getInstance().getClock().getCurrentTime() - 86400000L);
  }

  private void suspend()
  {
    SpeedSource.getInstance().reset();
    // SUSPENDED is not counted by isPrefetching, so releaseLocks also posts message 7.
    this.state = PrefetchState.SUSPENDED;
    releaseLocks();
  }

  public void logPrefetchEvent(PrefetchType type, String action, String details)
  {
    // The event name is the type code plus the action, which in this file is "s" for start, "b"
    // for batch, "f" for finish, "n" for not started or "u" for unable to continue.
    Logger.log(96, type.getCode() + action, details);
  }

  public static void logStopReason(PrefetchReason reason)
  {
    String reasonCode = "";
    // Any reason not listed here is logged with an empty code, as "r=".
    switch (reason)
    {
    case USER_INITIATED:
      reasonCode = "u";
      break;
    case NO_NETWORK_CONNECTION_IN_A_LONG_TIME:
      reasonCode = "n";
      break;
    case OFFLINE_TURNED_OFF:
      reasonCode = "o";
    }
    Logger.log(96, "c", Logger.join(new String[] { "r=" + reasonCode }));
  }

  public static int getMaxBatchSize()
  {
    return maxBatchSize;
  }

  protected abstract void onOnlineStart();

  protected abstract void onOfflineStart();

  protected abstract void onPreCreate();

  protected abstract void onPrefetchCleanup();
}
