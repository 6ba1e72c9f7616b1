// Stand-in for the text-to-speech engine (a device): writes a near-silent WAV per utterance.
package app.voice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the text-to-speech engine (a device). It synthesizes nothing audible: each
 * utterance becomes a short 16-bit mono PCM WAV file of near silence (samples of one unit, since
 * the player rejects files whose data is all zeros), and the listener hears that the utterance is
 * done, on the main thread, as a real engine reports it.
 */
public class TtsEngine {
  private static final int SAMPLE_RATE = 16000;
  /** A tenth of a second per utterance. */
  private static final int SAMPLES = SAMPLE_RATE / 10;

  private final Handler handler = new Handler(Looper.getMainLooper());
  private UtteranceProgressListener progressListener;
  private TextToSpeech.OnUtteranceCompletedListener completionListener;
  private boolean shutdown;

  public TtsEngine(Context context) {
  }

  public int setProgressListener(UtteranceProgressListener listener) {
    progressListener = listener;
    return TextToSpeech.SUCCESS;
  }

  public int setCompletionListener(TextToSpeech.OnUtteranceCompletedListener listener) {
    completionListener = listener;
    return TextToSpeech.SUCCESS;
  }

  /** Writes the utterance's audio to the path and reports it done under its utterance id. */
  public int speakToFile(String text, final String utteranceId, String path, boolean flush) {
    if (shutdown) {
      return TextToSpeech.ERROR;
    }
    try (FileOutputStream out = new FileOutputStream(path)) {
      out.write(wav());
    } catch (IOException e) {
      return TextToSpeech.ERROR;
    }
    handler.post(() -> {
      if (progressListener != null) {
        progressListener.onDone(utteranceId);
      } else if (completionListener != null) {
        completionListener.onUtteranceCompleted(utteranceId);
      }
    });
    return TextToSpeech.SUCCESS;
  }

  public void stop() {
    handler.removeCallbacksAndMessages(null);
  }

  public void shutdown() {
    shutdown = true;
    stop();
  }

  private static byte[] wav() {
    int dataSize = SAMPLES * 2;
    byte[] b = new byte[44 + dataSize];
    put(b, 0, "RIFF");
    le(b, 4, 36 + dataSize, 4);
    put(b, 8, "WAVE");
    put(b, 12, "fmt ");
    le(b, 16, 16, 4);
    le(b, 20, 1, 2); // PCM
    le(b, 22, 1, 2); // mono
    le(b, 24, SAMPLE_RATE, 4);
    le(b, 28, SAMPLE_RATE * 2, 4);
    le(b, 32, 2, 2);
    le(b, 34, 16, 2);
    put(b, 36, "data");
    le(b, 40, dataSize, 4);
    for (int i = 44; i < b.length; i += 2) {
      b[i] = 1;
    }
    return b;
  }

  private static void put(byte[] b, int at, String s) {
    for (int i = 0; i < 4; i++) {
      b[at + i] = (byte) s.charAt(i);
    }
  }

  private static void le(byte[] b, int at, int value, int bytes) {
    for (int i = 0; i < bytes; i++) {
      b[at + i] = (byte) (value >> (8 * i));
    }
  }
}
