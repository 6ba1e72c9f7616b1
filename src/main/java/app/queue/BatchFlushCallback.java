package app.queue;

import com.google.googlenav.ui.view.ActionCallback;

/**
 * Completion listener for {@link EntryBatcher#sendBatch}. After each batch it
 * calls the caller's own {@link ActionCallback}, if any, and then sends the next
 * slice of {@link EntryBatcher#pending} while entries remain.
 */
class BatchFlushCallback implements ActionCallback {
  final EntryBatcher queue;
  final ActionCallback callback;

  BatchFlushCallback(EntryBatcher batcher, ActionCallback onComplete) {
    this.queue = batcher;
    this.callback = onComplete;
  }

  @Override
  public void onComplete() {
    // The caller's callback runs before the next slice is sent, once for every completed batch.
    if (callback != null) {
      callback.onComplete();
    }
    // last request is finished, hit the queue again if it still has pending
    // items to flush
    if (!queue.pending.isEmpty()) {
      // Passes the caller's callback on, so it also runs after each following batch.
      queue.sendBatch(callback);
    }
  }
}
