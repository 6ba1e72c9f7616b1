package app.voice;

import java.io.File;

/**
 * What a voice bundle holds for a message: a sound file, silence on purpose, or nothing (no file
 * and not silent).
 */
public final class SoundLookupResult {
  private final File file;
  private final boolean silent;

  public SoundLookupResult(File file, boolean silent) {
    this.file = file;
    this.silent = silent;
  }

  public boolean isSilent() {
    return silent;
  }

  public boolean isMissing() {
    return !silent && file == null;
  }

  public File getFile() {
    return file;
  }
}
