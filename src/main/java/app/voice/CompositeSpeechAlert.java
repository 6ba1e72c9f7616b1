/*
 * Plays its parts in sequence: each part's callback advances the shared index and starts the next;
 * the outer callback runs after the last.
 */
package app.voice;

/** Plays its parts one after another; it is done when the last part is. */
class CompositeSpeechAlert extends SpeechAlert {
  private final SpeechAlert[] parts;
  private int current;
  private boolean cancelled;

  CompositeSpeechAlert(SpeechAlert[] parts) {
    this.parts = parts;
  }

  @Override
  public void generate(AlertCallback callback) {
    // Resets so the alert can play again.
    current = 0;
    cancelled = false;
    playFrom(callback);
  }

  private void playFrom(final AlertCallback callback) {
    if (cancelled) {
      return;
    }
    if (current >= parts.length) {
      callback.onGenerated(this);
      return;
    }
    parts[current].generate(part -> {
      current++;
      playFrom(callback);
    });
  }

  @Override
  public void cancel() {
    // Set before cancelling, so a part that still reports done starts no next one.
    cancelled = true;
    if (current < parts.length) {
      parts[current].cancel();
    }
  }

  @Override
  public void pause() {
    if (current < parts.length) {
      parts[current].pause();
    }
  }
}
