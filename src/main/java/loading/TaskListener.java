package loading;

import tasks.BackgroundTask;

/** Told by a {@link tasks.TaskRunner} about each task it runs, on the runner's thread. */
public interface TaskListener {
  default void onTaskStarted(BackgroundTask task) {
  }

  default void onTaskFinished(BackgroundTask task) {
  }
}
