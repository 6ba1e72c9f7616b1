package app.queue;

import app.batch.BatchSender;
import com.google.googlenav.ui.view.ActionCallback;

import com.google.common.collect.Lists;
import app.ui.list.ListItem;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Sends queued {@link HistoryEntry} items as list items in batches of at most
 * {@link #MAX_BATCH_SIZE}. Entries whose id is already in the shared id set
 * are skipped. Entries past the cap stay in {@link #pending} and are sent by
 * {@link BatchFlushCallback} once the current batch completes.
 */
public class EntryBatcher {
  /**
   * Caps how many entries one sendBatch takes off the queue; the rest wait in pending for the next
   * call.
   */
  private static final int MAX_BATCH_SIZE = 20;

  private final BatchSender executor;
  private final Set<Long> seenIds;
  final List<HistoryEntry> pending;

  /**
   * @param executor sends a batch of list items.
   * @param seenIds ids of entries that were already sent.
   */
  EntryBatcher(BatchSender executor, Set<Long> seenIds) {
    this.executor = executor;
    this.seenIds = seenIds;
    this.pending = Lists.b();
  }

  /** Enqueue for the next {@link #sendBatch}. Does not trigger a send. */
  public void enqueue(HistoryEntry entry) {
    pending.add(entry);
  }

  /**
   * Takes up to {@link #MAX_BATCH_SIZE} pending entries off the queue, builds
   * one {@link ListItem} per entry that has one and was not seen before, and
   * sends them in a single batch.
   *
   * <p>A non-null {@code onComplete} is called after each sent batch.
   *
   * @return Number of items sent (0 when the queue was empty or no entry
   *     yielded a new item).
   */
  public int sendBatch(final ActionCallback onComplete) {
    if (pending.isEmpty()) {
      return 0;
    }
    final int batchSize = Math.min(pending.size(), MAX_BATCH_SIZE);
    List<ListItem> items = Lists.b(batchSize);
    Iterator<HistoryEntry> it = pending.iterator();
    while (it.hasNext() && items.size() < batchSize) {
      HistoryEntry entry = it.next();
      // Removed before the checks, so an entry with no list item or an already seen id is dropped
      // for good and never retried.
      it.remove();
      ListItem item = Candidate.toListItem(entry);
      // Set.add returns false for an id already present, so this both tests and records the id; a
      // duplicate id inside one batch is sent once.
      if (item != null && seenIds.add(entry.getTimestamp())) {
        items.add(item);
      }
    }
    // Nothing sent means no callback will run, so onComplete is not called and any entries still
    // pending wait for an explicit sendBatch.
    if (items.isEmpty()) {
      return 0;
    }
    executor.send(items, new BatchFlushCallback(this, onComplete));
    return items.size();
  }

  /**
   * Sends a batch and blocks the calling thread until it completes, for at
   * most ten seconds.
   */
  public void awaitDrain() {
    Object done = new Object();
    synchronized (done) {
      int sent = sendBatch(new NotifyOnDoneCallback(this, done));
      // With nothing sent no notify will come, so waiting would only run into the timeout.
      if (sent > 0) {
        try {
          // The lock is held from before sendBatch, so a completion cannot notify before this wait
          // starts. The callback fires after the first batch, so this returns then, not when
          // pending is empty.
          done.wait(10000);
        } catch (InterruptedException e) {
          // Interrupted: return without waiting further.
        }
      }
    }
  }
}
