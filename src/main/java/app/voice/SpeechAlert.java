package app.voice;

/**
 * A spoken alert that can be played: generate plays it and reports to the callback when done.
 */
public abstract class SpeechAlert {
  public abstract void generate(AlertCallback callback);

  public abstract void cancel();

  public abstract void pause();
}
