package com.google.googlenav.intersectionexplorer;

/** Told of each message the explorer speaks. */
public interface SpeechListener {
  void onSpeak(String description);
}
