package app.voice;

/**
 * Told when a speech alert has finished playing (or could not play).
 */
public interface AlertCallback {
  void onGenerated(SpeechAlert alert);
}
