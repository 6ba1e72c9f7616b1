package app.voice;

/**
 * Makes playable speech alerts for guidance messages.
 */
public interface SpeechAlertGenerator {
  void requestAlert(AlertRequest request, GenerationCallback callback);

  SpeechAlert getAlert(AlertRequest request);

  void cancelPending();

  void shutdown();
}
