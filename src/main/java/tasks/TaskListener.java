package tasks;

import com.google.googlenav.AsyncTasks;

/**
 * Listens to the request dispatcher for tasks: a completed task, the status of a failed batch,
 * idleness and cancelled tasks (those of a failed batch).
 */
public interface TaskListener extends AsyncTasks.ResponseListener {
  void onTaskCompleted(Task task);

  /** A status code for the tasks under way, with whether they succeeded. */
  void onTaskStatus(int status, boolean success, String message);

  void onTaskCancelled(Task task);

  @Override
  default void onComplete(AsyncTasks.BaseRequest request) {
    if (request instanceof Task) {
      onTaskCompleted((Task) request);
    }
  }

  @Override
  default void onCancelled(AsyncTasks.BaseRequest request) {
    if (request instanceof Task) {
      onTaskCancelled((Task) request);
    }
  }

  @Override
  default void onError(int errorCode, boolean selfRecoverable, String errorText) {
    onTaskStatus(errorCode, false, errorText);
  }
}
