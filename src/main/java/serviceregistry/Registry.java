package serviceregistry;

import com.google.googlenav.AsyncTasks.TaskDispatcher;

import tasks.TaskQueue;

/**
 * The navigation part's services: one task queue to the server (the routing, layer and tile
 * requests go through it; the application hands it to the directions resources as its network
 * service) and the request dispatcher behind it, started when the navigation service starts.
 */
public class Registry {
  private static final Registry DEFAULT = new Registry();
  private static final TaskQueue TASK_QUEUE = new TaskQueue();

  public static Registry getDefault() {
    return DEFAULT;
  }

  public static TaskQueue getTaskQueue() {
    return TASK_QUEUE;
  }

  public static TaskQueue getNetworkService() {
    return TASK_QUEUE;
  }

  /** Makes sure the request dispatcher exists before the first request goes out. */
  public void start() {
    TaskDispatcher.getInstance();
  }
}
