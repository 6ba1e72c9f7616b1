package tasks;

/** Runs an action on a {@link TaskRunner}'s thread once a set wall-clock time has come. */
public class Alarm extends BackgroundTask {
  private long time;

  public Alarm(TaskRunner runner, Runnable action) {
    super(runner, action);
  }

  /** The time (ms since the epoch) at which the action runs once scheduled. */
  public void setTime(long time) {
    this.time = time;
  }

  /** Queues the action for the set time, replacing an earlier pending run. */
  @Override
  public void start() {
    runner.add(this, time);
  }

  /** Drops the pending run, if any. */
  public void cancel() {
    runner.remove(this);
  }
}
