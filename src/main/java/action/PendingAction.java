package action;

/** Work that waits for the user's login (the entry editor's save) and runs once logged in. */
public interface PendingAction extends Runnable {
}
