/*
 * Runs a callback once a fixed delay has passed. start schedules an Alarm on the given TaskRunner
 * for 30000 ms after the Config clock's current time, and the alarm calls run, which forwards to
 * the callback.
 */
package app.ui.controls;

import com.google.googlenav.common.Config;
import tasks.Alarm;
import tasks.TaskRunner;

public class ExpiryTimer implements Runnable {
  private long expiresAt;
  private final ExpiryCallback callback;
  private final Alarm alarm;

  public ExpiryTimer(TaskRunner runner, ExpiryCallback callback) {
    this.callback = callback;
    alarm = new Alarm(runner, this);
  }

  public void start() {
    expiresAt = Config.getInstance().getClock().currentTimeMillis() + 30000L;
    // Cancelling first means a repeated start pushes the deadline back instead of leaving the
    // earlier alarm pending.
    alarm.cancel();
    alarm.setTime(expiresAt);
    alarm.schedule();
  }

  @Override
  public void run() {
    callback.onExpired();
  }

  public boolean isActive() {
    // Before any start, expiresAt is still 0, so this is false for any positive clock time.
    return expiresAt > Config.getInstance().getClock().currentTimeMillis();
  }
}
