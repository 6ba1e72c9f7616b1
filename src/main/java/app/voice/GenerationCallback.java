package app.voice;

/**
 * Receives the alert generated for a request; null when none could be made.
 */
public interface GenerationCallback {
  void onGenerated(AlertRequest request, SpeechAlert alert);
}
