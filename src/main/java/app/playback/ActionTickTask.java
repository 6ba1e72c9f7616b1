/*
 * Runs one random-action tick: the driver chooses and performs an action, then the driver's tick
 * runnable is reposted after the interval, so ticks repeat.
 */
package app.playback;

import android.os.Handler;

class ActionTickTask implements Runnable {
  final RandomActionDriver driver;
  final Handler handler;
  final int intervalSeconds;

  ActionTickTask(RandomActionDriver driver, Handler handler,
      int intervalSeconds) {
    this.driver = driver;
    this.handler = handler;
    this.intervalSeconds = intervalSeconds;
  }

  @Override
  public void run() {
    driver.performAction(driver.chooseAction());
    handler.postDelayed(driver.tickRunnable, intervalSeconds * 1000);
  }
}
