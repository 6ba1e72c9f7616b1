package login;

/**
 * Told of the activity's life: start and stop, and resume and pause where the listener cares.
 */
public interface ActivityListener {
  void onStart();

  void onStop();

  default void onResume() {
  }

  default void onPause() {
  }
}
