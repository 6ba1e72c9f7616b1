package playback;

/** Told when a replay has played its whole log. */
public interface ReadyListener {
  void onReady();
}
