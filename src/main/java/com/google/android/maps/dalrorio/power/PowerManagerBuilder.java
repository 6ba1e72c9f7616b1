package com.google.android.maps.dalrorio.power;

import dalrorio.WakeLockTimer;

import android.view.Window;

/**
 * Defaults are dim level 0.2, a 10 000 ms timeout and a policy that never vetoes. The timer stays
 * null.
 */
public class PowerManagerBuilder {
    private HandlerScheduler scheduler = null;

    /** The actual window we display on */
    private Window window = null;

    /** The policy deciding whether the screen is kept on */
    private KeepScreenOnPolicy policy = new NeverVetoPolicy();
    
    /** The dim level */
    private float dimLevel = 0.2f;
    
    /** The timer holding the wake lock. */
    private WakeLockTimer timer = null;
    
    /** The number of millis to set as the timer's timeout */
    private int timeout = 10 * 1000;

  public PowerManagerBuilder scheduler(HandlerScheduler scheduler) {
    this.scheduler = scheduler;
    return this;
  }
  
  public PowerManagerBuilder window(Window window) {
    this.window = window;
    return this;
  }
  
  public PowerManagerBuilder policy(KeepScreenOnPolicy policy) {
    this.policy = policy;
    return this;
  }
  
  /**
   * The new manager becomes current, and the previous one is deactivated first.
   */
  public void build() {
    NavigationPowerManager.setCurrent(new NavigationPowerManager(
        scheduler, window, policy, dimLevel, timer, timeout));
  }
}
