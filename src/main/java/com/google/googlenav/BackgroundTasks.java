package com.google.googlenav;

/** Work run on threads of its own, with a callback when it is done. */
public final class BackgroundTasks {
  private BackgroundTasks() {}

  /** Told on the worker thread that the work has run. */
  public interface AsyncCallback {
    void onComplete();
  }

  /** Runs a Runnable on a new thread, then tells the callback (which may be null). */
  public static class AsyncTask2 extends Thread {
    private final AsyncCallback callback;
    private final Runnable work;

    public AsyncTask2(AsyncCallback callback, Runnable work) {
      this.callback = callback;
      this.work = work;
    }

    @Override
    public void run() {
      work.run();
      if (callback != null) {
        callback.onComplete();
      }
    }
  }

  /** An AsyncTask2 that waits a given time before it runs. */
  public static class DelayedAsyncTask extends AsyncTask2 {
    private long delay;

    public DelayedAsyncTask(AsyncCallback callback, Runnable work) {
      super(callback, work);
    }

    public void setDelay(long millis) {
      delay = millis;
    }

    @Override
    public void run() {
      try {
        Thread.sleep(delay);
      } catch (InterruptedException e) {
        return;
      }
      super.run();
    }
  }
}
