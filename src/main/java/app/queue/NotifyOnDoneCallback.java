package app.queue;

import com.google.googlenav.ui.view.ActionCallback;

/**
 * Callback passed to EntryBatcher.sendBatch.
 * Wakes the thread waiting on the lock once a batch has been sent.
 */
class NotifyOnDoneCallback implements ActionCallback {
  final EntryBatcher owner;
  final Object lock;

  NotifyOnDoneCallback(EntryBatcher owner, Object lock) {
    this.owner = owner;
    this.lock = lock;
  }

  @Override public void onComplete() {
    // notifyAll needs the monitor; this blocks until the thread in awaitDrain has released it by
    // starting to wait.
    synchronized (lock) {
      lock.notifyAll();
    }
  }
}
