package app.offline;

import callback.CancelSignal;

/** Hears the prefetch service's download or removal of the current offline area. */
public interface PrefetchListener {
  /** The run started; the handle cancels it. */
  void setProgressListener(CancelSignal progress);

  /** A batch of tiles is about to be requested. */
  void onItemReady();

  void onProgress(int total, int remaining);

  void onFinished();

  void onStopped();

  /** The run failed with the given code. */
  void onError(int code);
}
