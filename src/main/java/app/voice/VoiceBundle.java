package app.voice;

/** The recorded phrases of one voice: what it holds for each guidance message. */
public interface VoiceBundle {
  SoundLookupResult lookup(AlertMessage message);
}
