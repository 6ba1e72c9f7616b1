package com.google.android.maps.dalrorio.power;

/**
 * An encapsulation of Android's Handler class.
 */
public interface HandlerScheduler {
  /**
   * Posts the runnable to be run. 
   */
  void post(Runnable runnable);
  
  /**
   * Posts the runnable to be executed in the future.
   * 
   * @param runnable the runnable to execute
   * @param timeUntilExecution the number of milliseconds to perform the
   *     execution.
   */
  void postDelayed(Runnable runnable, long timeUntilExecution);

  /**
   * Removes any posted callback of the runnable. 
   */
  void remove(Runnable runnable);
}
