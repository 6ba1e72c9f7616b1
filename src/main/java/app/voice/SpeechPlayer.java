package app.voice;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.StatFs;
import android.speech.tts.TextToSpeech;

import com.google.android.maps.dalrorio.app.UsageLogger;

import util.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;

/**
 * Generates speech alerts with a TTS engine into recycled audio files. Requests made while
 * another alert is being generated are queued, and generated alerts are cached.
 */
public class SpeechPlayer implements SpeechAlertGenerator {
  private static final byte[] silenceData = new byte[64 * 1024];

  final Context context;
  final Handler handler;

  private boolean useExternalStorage;

  private volatile boolean ttsUnavailable = false;

  private TtsEngine engine;

  SpeechQueueState state = new SpeechQueueState();

  public SpeechPlayer(Context context, Handler handler, TtsEngine engine) {
    this.context = context;
    this.handler = handler;
    this.engine = engine;

    // Pre-generate the file names to recycle.
    synchronized (state) {
      for (int i = 0; i <= 20; i++) {
        state.freeFileNames.add("._speech_nav_" + i + ".wav");
      }
    }

    useExternalStorage = false;

    // Register a progress listener (15 or later), or a completion listener on
    // earlier platforms.
    int err;
    if (Build.VERSION.SDK_INT >= 15) {
      err = this.engine.setProgressListener(new SpeechProgressListener(this));
    } else {
      err = this.engine.setCompletionListener(new TtsCompletionListener(this));
    }
    if (err != TextToSpeech.SUCCESS) {
      ttsUnavailable = true;
    }
  }

  /**
   * Performs a check to see if the file exists and contains a non-silent synthesized sound
   * that can be saved in the cache.
   *
   * @param file The file to check.
   * @return False if the file is missing, truncated or silent.
   */
  public static boolean isValidSpeechFile(File file) {
    FileInputStream fis;
    try {
      fis = new FileInputStream(file);
    } catch (FileNotFoundException e) {
      return false;
    }

    try {
      // Try to read the header and the first (smallest) part of the data.
      byte[] header = new byte[44];
      if (fis.read(header) != header.length) {
        return false;
      }

      // Files without a RIFF/WAVE header are accepted unchecked.
      if (header[0] != 'R'
          || header[1] != 'I'
          || header[2] != 'F'
          || header[3] != 'F'
          || header[8] != 'W'
          || header[9] != 'A'
          || header[10] != 'V'
          || header[11] != 'E') {
        return true;
      }

      // The data size from the header must match the file length.
      int dataSize = (header[40] & 0xFF) | ((header[41] & 0xFF) << 8) | ((header[42] & 0xFF) << 16)
          | ((header[43] & 0xFF) << 24);
      if (dataSize <= 0 || dataSize + 44 != file.length()) {
        return false;
      }

      // If there isn't the right amount of data, it's not a valid file.
      int dataToTest = Math.min(dataSize, silenceData.length);
      byte[] dataToCompare = new byte[silenceData.length];
      if (fis.read(dataToCompare) != dataToTest) {
        return false;
      }

      // If the data we read is the same as the data we're testing for,
      // we've got a invalid file ("silent" speech synthesis).
      return !Arrays.equals(dataToCompare, silenceData);
    } catch (IOException e) {
      return false;
    } finally {
      try {
        fis.close();
      } catch (IOException e) {
      }
    }
  }

  /**
   * Returns a file to record synthesis to based on the given filename and in which directory the
   * file can be stored.
   *
   * @param fileName The name of the file to record to for synthesis operations.
   * @param allowRecordToExternalDir Whether to use the external location.
   * @return The file to record to.
   */
  private File getSpeechFile(String fileName, boolean allowRecordToExternalDir) {
    File file;
    if (allowRecordToExternalDir) {
      file = new File(AppUtils.externalFilesDir(context), fileName);
    } else {
      File contextCacheDir = context.getDir("da_speech", Context.MODE_PRIVATE);
      file = new File(contextCacheDir, fileName);
    }

    return file;
  }

  @Override
  public void requestAlert(AlertRequest request, GenerationCallback callback) {
    if (ttsUnavailable) {
      // Deliver no alert when TTS is unavailable.
      if (callback != null) {
        callback.onGenerated(request, null);
      }
      return;
    }

    CachedSpeechAlert alert = (CachedSpeechAlert) getAlert(request);
    if (alert != null) {
      UsageLogger.log("h");
      if (callback != null) {
        callback.onGenerated(request, alert);
      }
    } else {
      UsageLogger.log("m");
      // Add the request to the queue. We will generate the alert later.
      enqueue(new PendingRequest(this, request, callback));
    }
  }

  @Override
  public SpeechAlert getAlert(AlertRequest request) {
    synchronized (state) {
      return (SpeechAlert) state.cache.remove(request.getKey());
    }
  }

  @Override
  public void cancelPending() {
    if (ttsUnavailable) {
      return;
    }

    LinkedList list;
    synchronized (state) {
      list = state.pending;
      state.pending = new LinkedList();

      if (state.current != null) {
        list.add(state.current);
        engine.stop();
        state.current = null;
      }
    }

    if (list != null) {
      for (PendingRequest request : (LinkedList<PendingRequest>) list) {
        request.cancel();
      }
    }
  }

  @Override
  public void shutdown() {
    if (engine != null) {
      engine.stop();
      engine.shutdown();
    }

    // Flush old entries from the cache
    synchronized (state) {
      state.cache.clear();
    }
  }

  private void enqueue(PendingRequest request) {
    synchronized (state) {
      state.pending.add(request);
    }

    processQueue();
  }

  private void processQueue() {
    ArrayList cacheHits = null;
    PendingRequest current = null;

    // Get the next request off of the pending list to process.
    synchronized (state) {
      // Only one request is generated at a time.
      if (state.current != null) {
        return;
      }

      // Go through the queue, setting aside those that have cache hits.
      while (state.pending.size() > 0) {
        PendingRequest candidate = (PendingRequest) state.pending.removeFirst();

        // If we have a cache hit, set it aside.
        if (state.cache.remove(candidate.getKey()) != null) {
          if (cacheHits == null) {
            cacheHits = new ArrayList();
          }
          cacheHits.add(candidate);
        } else {
          current = candidate;
          state.current = candidate;
          break;
        }
      }
    }

    // Deliver the cache hits.
    if (cacheHits != null) {
      SpeechAlert alert;
      for (PendingRequest request : (ArrayList<PendingRequest>) cacheHits) {
        synchronized (state) {
          alert = (SpeechAlert) state.cache.remove(request.getKey());
        }

        if (alert != null) {
          request.deliver(alert);
        }
      }
    }

    // Start speech generation for the current one.
    if (current != null) {
      // Try to use whatever space is available. First try to use the
      // external storage, if applicable, then fall back.
      if (useExternalStorage) {
        if (!hasFreeSpace(true)) { // cache drive.
          useExternalStorage = false;
          UsageLogger.log("d");
        }
      }

      if (!useExternalStorage && !hasFreeSpace(false)) { // files drive.
        UsageLogger.log("s");
        cancelPending();
        ttsUnavailable = true;
      } else {
        String file;

        synchronized (state) {
          if (state.freeFileNames.size() == 0) {
            state.cache.getOldestValue();
          }

          file = (String) state.freeFileNames.remove(state.freeFileNames.size() - 1);
        }

        if (file != null) {
          File speech = getSpeechFile(file, useExternalStorage);
          current.setFile(file, speech);
          if (engine.speakToFile(current.getKey(), file, speech.getAbsolutePath(), false)
              != TextToSpeech.SUCCESS) {
            onSpeechDone(false, file);
          }
        }
      }
    }
  }

  protected StatFs getCacheStats() {
    File path = AppUtils.externalCacheDir(context);
    StatFs stats = null;
    if (path != null) {
      stats = new StatFs(path.getPath());
    }
    return stats;
  }

  protected StatFs getFilesStats() {
    return new StatFs(context.getFilesDir().getAbsolutePath());
  }

  private boolean hasFreeSpace(boolean checkCache) {
    try {
      StatFs stat = checkCache ? getCacheStats() : getFilesStats();

      // Require at least 512K of free space.
      if (stat != null
          && (long) stat.getBlockSize() * stat.getAvailableBlocks() > 512 * 1024) {
        return true;
      }
    } catch (IllegalArgumentException e) {
      // Thrown if the directory doesn't exist.
    }
    return false;
  }

  /**
   * Called when a speech file is finished. Delivers the generated audio to the request
   * waiting for this particular file.
   */
  void onSpeechDone(boolean success, String fileName) {
    if (fileName == null) {
      return;
    }

    PendingRequest current;
    synchronized (state) {
      current = state.current;
    }

    if (current != null) {
      if (success && fileName.equals(current.getFileName())) {
        CachedSpeechAlert alert = current.createCachedAlert();
        if (alert == null) {
          // Alert was not created properly. Cancel the alert.
          current.cancel();
        } else {
          // Save alert.
          synchronized (state) {
            state.cache.put(current.getKey(), alert);
          }

          current.deliver(alert);
        }
      } else {
        UsageLogger.log("x");
        current.cancel();
      }
    }

    // Move on to the next request.
    synchronized (state) {
      state.current = null;
    }
    processQueue();
  }
}
