package queue;

/** An item waiting in a queue that an ItemWizardStep shows in its dialog. */
public interface QueueItem {
}
