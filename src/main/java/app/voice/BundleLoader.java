package app.voice;

import java.util.Locale;

/** Finds the recorded voice bundle of a locale in the given units (1 metric, 2 imperial). */
public interface BundleLoader {
  /** The bundle when it is at hand, else null; the listener hears when it loads or fails. */
  VoiceBundle load(Locale locale, int units, BundleListener listener);
}
