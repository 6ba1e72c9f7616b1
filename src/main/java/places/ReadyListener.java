package places;

/** Told when the data a panel waits for (option definitions) is ready. */
public interface ReadyListener {
  void onLocationReady();
}
