package scheduler;

import tasks.Alarm;
import tasks.TaskRunner;

/**
 * Work run on a task runner after a delay and then again each period (with no period, once),
 * until cancelled. getNextRunTime is when it runs next (ms since the epoch), 0 while not scheduled.
 */
public abstract class PeriodicTask extends Alarm {
  private long delay;
  private long period;
  private long nextRunTime;
  private boolean active;

  protected PeriodicTask(TaskRunner runner) {
    super(runner, null);
  }

  public synchronized void setDelay(long delay) {
    this.delay = delay;
  }

  public synchronized void setPeriod(long period) {
    this.period = period;
  }

  public synchronized long getNextRunTime() {
    return nextRunTime;
  }

  @Override
  public synchronized void start() {
    active = true;
    scheduleAt(System.currentTimeMillis() + delay);
  }

  @Override
  public synchronized void cancel() {
    active = false;
    nextRunTime = 0;
    super.cancel();
  }

  private void scheduleAt(long time) {
    nextRunTime = time;
    setTime(time);
    super.start();
  }

  @Override
  public void runInBackground() {
    synchronized (this) {
      if (!active) {
        return;
      }
      nextRunTime = 0;
    }
    execute();
    synchronized (this) {
      if (active && nextRunTime == 0) {
        if (period > 0) {
          scheduleAt(System.currentTimeMillis() + period);
        } else {
          active = false;
        }
      }
    }
  }

  @Override
  protected abstract void execute();
}
