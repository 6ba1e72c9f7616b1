package tasks;

import com.google.googlenav.AsyncTasks;
import com.google.googlenav.AsyncTasks.TaskDispatcher;

/**
 * Queues tasks for the server: each goes to the request dispatcher, which sends it and tells its
 * listeners when it completes.
 */
public class TaskQueue {
  public void enqueue(AsyncTasks.BaseRequest task) {
    TaskDispatcher.getInstance().addRequest(task);
  }
}
