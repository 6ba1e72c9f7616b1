package callback;

/** A handle on work in progress that can be cancelled; run() performs its pending step. */
public interface CancelSignal extends Runnable {
  void cancel();

  boolean isCancelled();

  /** By default running the handle cancels the work. */
  @Override
  default void run() {
    cancel();
  }
}
