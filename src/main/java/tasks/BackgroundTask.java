package tasks;

/**
 * A unit of work for a {@link TaskRunner}. start() queues it; the runner's worker thread then calls
 * runInBackground(), and afterwards onComplete() runs on the main thread.
 */
public class BackgroundTask {
  final TaskRunner runner;
  private final Runnable work;
  /** Wall-clock time (ms) at which the runner may run this task; 0 runs it at once. */
  long runAt;

  public BackgroundTask(TaskRunner runner) {
    this(runner, (Runnable) null);
  }

  /** A task that runs the given work on the runner's thread. */
  public BackgroundTask(TaskRunner runner, Runnable work) {
    this.runner = runner;
    this.work = work;
  }

  /**
   * A task whose result step (onComplete) updates the UI. The UI executor and the cancel flag
   * that callers pass are not needed: onComplete is always posted to the main thread.
   */
  public BackgroundTask(TaskRunner runner, Object uiExecutor, boolean cancellable) {
    this(runner, (Runnable) null);
  }

  /** Queues this task on its runner, behind the tasks already queued. */
  public void start() {
    runner.add(this, 0);
  }

  public void schedule() {
    start();
  }

  public void submit() {
    start();
  }

  /** Called by the runner on its worker thread. */
  public void runInBackground() {
    execute();
  }

  /** The background work; by default runs the Runnable given to the constructor. */
  protected void execute() {
    if (work != null) {
      work.run();
    }
  }

  /** Runs on the main thread after the background work. */
  protected void onComplete() {
  }
}
