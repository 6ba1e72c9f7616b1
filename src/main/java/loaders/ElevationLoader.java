package loaders;

import com.google.googlenav.AsyncTasks;

import elevation.ElevationRequest;

/** Sends elevation requests to the server, one after another in the order they come. */
public class ElevationLoader {
  private static ElevationLoader instance;

  public static synchronized ElevationLoader getInstance() {
    if (instance == null) {
      instance = new ElevationLoader();
    }
    return instance;
  }

  public void enqueue(ElevationRequest request) {
    AsyncTasks.TaskDispatcher.getInstance().addRequest(request);
  }
}
