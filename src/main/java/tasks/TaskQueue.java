package tasks;

import com.google.googlenav.AsyncTasks;
import com.google.googlenav.AsyncTasks.TaskDispatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Queues tasks for the server: each goes to the request dispatcher, which sends it and tells its
 * listeners when it completes. A disabled queue holds its tasks until it is enabled again.
 */
public class TaskQueue {
  private boolean enabled = true;
  private int priority;
  private final List<AsyncTasks.BaseRequest> held = new ArrayList<AsyncTasks.BaseRequest>();

  public void enqueue(AsyncTasks.BaseRequest task) {
    synchronized (held) {
      if (!enabled) {
        held.add(task);
        return;
      }
    }
    TaskDispatcher.getInstance().addRequest(task);
  }

  public void setEnabled(boolean enabled) {
    List<AsyncTasks.BaseRequest> send;
    synchronized (held) {
      this.enabled = enabled;
      if (!enabled) {
        return;
      }
      send = new ArrayList<AsyncTasks.BaseRequest>(held);
      held.clear();
    }
    for (AsyncTasks.BaseRequest task : send) {
      TaskDispatcher.getInstance().addRequest(task);
    }
  }

  public void setPriority(int priority) {
    this.priority = priority;
  }

  public int getPriority() {
    return priority;
  }
}
