package app.voice;

/** Told when a voice bundle that was asked for has loaded, or could not be loaded. */
public interface BundleListener {
  void onLoaded(VoiceBundle bundle);

  void onFailed();
}
