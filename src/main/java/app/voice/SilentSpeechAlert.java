package app.voice;

/** An alert that says nothing on purpose: it is done as soon as it is played. */
class SilentSpeechAlert extends SpeechAlert {
  @Override
  public void generate(AlertCallback callback) {
    callback.onGenerated(this);
  }

  @Override
  public void cancel() {
  }

  @Override
  public void pause() {
  }
}
