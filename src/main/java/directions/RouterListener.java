/*
 * Forwards task dispatcher events for route requests to the router's PendingState. Completed and
 * cancelled RouteRequest tasks go to onRoute, and a cancellation first sets status 4. Status
 * updates pass on without their message, and idle events are ignored.
 */
package directions;

import tasks.Task;
import tasks.TaskListener;

class RouterListener implements TaskListener {
  
  final Router router;
  
  RouterListener(Router router_) {
    router = router_;
  }

  @Override
  public void onTaskCompleted(Task request) {

    if (request instanceof RouteRequest) {
      router.callback.onRoute((RouteRequest)request);
    }
  }

  @Override
  public void onTaskStatus(int task, boolean success, String message) {
    router.callback.onStatus(task, success);

  }

  @Override
  public void onIdle() {

  }

  @Override
  public void onTaskCancelled(Task pendingTask) {
    if (pendingTask instanceof RouteRequest) {
      RouteRequest routeRequest = (RouteRequest)pendingTask;
      routeRequest.setStatus(4);
      router.callback.onRoute(routeRequest);
    }

  }

}
