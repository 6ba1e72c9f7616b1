package callback;

/** Runs when a prefetch session stops. */
public interface StopTask extends Runnable {
}
