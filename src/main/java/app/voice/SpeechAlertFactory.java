package app.voice;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;

import java.io.File;
import java.io.IOException;

import util.AppUtils;

/**
 * Makes speech alerts that play an audio file through the media player.
 */
public final class SpeechAlertFactory {
  private SpeechAlertFactory() {
  }

  /** An alert playing the file, or null when the file cannot be opened. */
  public static SpeechAlert create(Context context, File file, Handler handler) {
    MediaPlayer player = new MediaPlayer();
    try {
      player.setDataSource(file.getAbsolutePath());
      player.prepare();
    } catch (IOException | RuntimeException e) {
      AppUtils.warn("SpeechAlertFactory", "Cannot play " + file + ": " + e);
      player.release();
      return null;
    }
    return new FileSpeechAlert(player, handler);
  }

  /** Plays the prepared file once; the callback runs on the handler when playback ends. */
  private static final class FileSpeechAlert extends SpeechAlert {
    private final MediaPlayer player;
    private final Handler handler;
    private volatile boolean released;

    FileSpeechAlert(MediaPlayer player, Handler handler) {
      this.player = player;
      this.handler = handler;
    }

    @Override
    public void generate(final AlertCallback callback) {
      player.setOnCompletionListener(mp -> {
        released = true;
        mp.release();
        handler.post(() -> callback.onGenerated(FileSpeechAlert.this));
      });
      player.start();
    }

    @Override
    public void cancel() {
      if (released) {
        return;
      }
      player.stop();
      player.release();
    }

    @Override
    public void pause() {
      player.pause();
    }
  }
}
