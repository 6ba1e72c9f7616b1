package R;

import com.google.googlenav.AsyncTasks.BaseRequest;
import com.google.googlenav.AsyncTasks.ResponseListener;
import com.google.googlenav.AsyncTasks.TaskError;
import com.google.googlenav.AsyncTasks.TaskDispatcher;

/**
 * Watches the dispatcher for the batch that carries the ParametersRequest. When that batch ends
 * without ParameterManager loaded, or still without zoom tables, the parameters cannot be loaded:
 * the failure callback runs (unless ParameterManager had already failed) and ParameterManager is
 * marked failed. Either way the listener then removes itself.
 */
final class ParametersLoadListener implements ResponseListener {
  private final TaskDispatcher dispatcher;
  private final Runnable callback;
  private volatile boolean sent;

  ParametersLoadListener(TaskDispatcher dispatcher, Runnable callback) {
    this.dispatcher = dispatcher;
    this.callback = callback;
  }

  @Override
  public void onRequestStarted(BaseRequest request) {
    if (request instanceof ParametersRequest) {
      sent = true;
    }
  }

  @Override
  public void onFinished(TaskError error) {
    if (!sent) {
      return;
    }
    dispatcher.removeListener(this);
    boolean alreadyFailed;
    synchronized (ParameterManager.class) {
      if (ParameterManager.loaded && ParameterManager.vectorData != null) {
        return;
      }
      alreadyFailed = ParameterManager.failed;
    }
    if (!alreadyFailed && callback != null) {
      callback.run();
    }
    synchronized (ParameterManager.class) {
      ParameterManager.failed = true;
      ParameterManager.class.notifyAll();
    }
  }
}
