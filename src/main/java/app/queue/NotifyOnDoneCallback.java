package app.queue;

import app.batch.Callback;

/**
 * Callback passed to EntryBatcher.sendBatch.
 * Wakes the thread waiting on the lock once a batch has been sent.
 */
class NotifyOnDoneCallback implements Callback {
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
