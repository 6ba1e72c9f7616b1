package com.google.android.maps.dalrorio.power;

import directions.PendingState;

import dalrorio.WakeLockTimer;

import android.view.Window;

import com.google.android.maps.dalrorio.app.PositionTracker;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps track of power activities. The guidance listener has to be
 * registered with {@link #register(PendingState)} to receive navigation
 * events.
 *
 * <p>Activating schedules the screen to be dimmed after a minute, starts the
 * wake lock timer and sets the position tracker delay to the timeout.
 * Deactivating restores the screen brightness, stops the timer and resets
 * the position tracker delay.
 *
 * <p>While any veto is cast, the state does not change.
 */
public class NavigationPowerManager {
  private static final NavigationPowerManager
      defaultInstance = new DefaultPowerManager();
  /**
   * Starts as a manager with no window, scheduler or timer, so static calls work before build()
   * and only change state.
   */
  static NavigationPowerManager current = defaultInstance;

  /*
   * The states:
   *
   * 1. Inactive: the screen brightness is restored and the wake lock timer
   *    is stopped.
   * 2. Active: the screen is dimmed after a delay and the wake lock timer
   *    runs with the configured timeout.
   */
  static final int INACTIVE = 1;
  static final int ACTIVE = 2;
  
  /**
   * One entry per name, so casting twice under one name needs only one removal.
   */
  private static final Set vetoes = new HashSet();
  private static final GuidanceEventListener
      guidanceListener = new GuidanceEventListener();
  
  // The current state.
  int state = INACTIVE;
  
  public static void register(PendingState pendingState) {
    pendingState.addListener(guidanceListener);
  }

  public static void unregister(PendingState pendingState) {
    pendingState.removeListener(guidanceListener);
  }

  public static synchronized void addVeto(String name) {
    // Deactivate must run before the veto is added, since it does nothing while any veto exists.
    current.deactivate("Veto has been cast by " + name);
    vetoes.add(name);
  }

  public static synchronized void removeVeto(String name) {
    // Removing the last veto does not reactivate; activation waits for the next request.
    vetoes.remove(name);
  }

  public static synchronized void requestActivation(String name) {
    current.activate(name);
  }

  /** The user did something: while saving power, the screen brightens and the dim delay restarts. */
  public static synchronized void noteActivity(String name) {
    if (current.state == ACTIVE) {
      current.deactivate(name);
      current.activate(name);
    }
  }

  public static synchronized void requestDeactivation(String name) {
    current.deactivate(name);
  }
  
  static synchronized void setCurrent(NavigationPowerManager manager) {
    // The old manager is deactivated first so its dim task and wake lock are undone. This is
    // skipped while a veto is held.
    requestDeactivation("New power manager created");
    current = manager;
  }
  
  /** The interface to wrap around android's Handler class */
  private final HandlerScheduler scheduler;
  
  /** The actual window we display on */
  final Window window;
  
  /** The policy deciding whether the screen is kept on */
  private final KeepScreenOnPolicy policy;  
  
  /** The dim level */
  final float dimLevel;
  
  /** The timer holding the wake lock. */
  private final WakeLockTimer timer;
  
  /** The number of millis to set as the timer's timeout */
  private final int timeout;
  
  // --------------
  // Internal state
  // --------------
  private final Runnable dimTask;
  
  private final Runnable restoreTask;
  
  NavigationPowerManager(HandlerScheduler scheduler, Window window,
      KeepScreenOnPolicy policy, float dimLevel, WakeLockTimer timer, int timeout) {
    this.dimTask = new DimScreenTask(this);
    this.restoreTask = new RestoreBrightnessTask(this);  
    this.scheduler = scheduler;
    this.window = window;
    this.policy = policy;
    this.dimLevel = dimLevel;
    this.timer = timer;
    this.timeout = timeout;
  }
 
  NavigationPowerManager() {
    // No scheduler, window or timer, so every window, wake lock and tracker step is skipped.
    this(null, null, new NeverVetoPolicy(), Float.NaN, null, -1);
  }
  
  // ------------------
  // State Transitions
  // ------------------
  
  private void activate(String name) {
    // While any veto exists, neither transition does anything and the state stays as it is.
    if (!vetoes.isEmpty()) return;
    scheduleDim();
    acquireWakeLock();
    applyTimeout();
    state = ACTIVE;
  }
  
  private void deactivate(String name) {
    if (!vetoes.isEmpty()) return;
    cancelDim();
    releaseWakeLock();
    restoreTimeout();    
    state = INACTIVE;
  }
  
  // ------------------
  // Window Interaction
  // ------------------
  
  private void scheduleDim() {
    if (scheduler == null || window == null) return;
    // The screen dims 60 000 ms (one minute) after activation.
    scheduler.postDelayed(dimTask, 60 * 1000);
  }

  private void cancelDim() {
    if (scheduler == null || window == null) return;
    scheduler.remove(dimTask);    
    // The restore task is posted even if the dim task already ran, so brightness is always reset.
    scheduler.post(restoreTask);
  }

  // -------------------
  // WakeLock Management
  // -------------------
  private void acquireWakeLock() {
    if (timer == null) return;
    // Cancelling first lets a repeated activation restart the timer.
    timer.cancel();
    timer.start((long) timeout);
  }
  
  private void releaseWakeLock() {
    if (timer == null) return;
    timer.cancel();
    timer.stop();
  }
  
  /** Returns whether the policy keeps the screen on */
  final boolean isKeptOn() {
    return policy.isVetoed();
  }
  
  // ----------------------
  // Timeout Interaction   
  // ----------------------
  private void applyTimeout() {
    if (timer == null) return;
    // Applied only when a timer exists; deactivation sets the delay back to 2000 ms.
    PositionTracker.setMaxDelay(timeout);
  }
  
  private void restoreTimeout() {
    if (timer == null) return;
    PositionTracker.setMaxDelay(2000);
  }
  
  // -----------------------
  // Builder 
  // -----------------------
  public static PowerManagerBuilder builder() {
    return new PowerManagerBuilder();
  }
}
