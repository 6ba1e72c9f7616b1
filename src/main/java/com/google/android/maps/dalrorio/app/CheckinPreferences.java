package com.google.android.maps.dalrorio.app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import app.voice.AlertCallback;
import app.voice.AlertRequest;
import app.voice.GenerationCallback;
import app.voice.SpeechAlert;
import app.voice.SpeechAlertGenerator;
import app.voice.SpeechPlayer;
import app.voice.TtsEngine;

/**
 * The navigation service's speech controller: has guidance alerts generated (text to speech into
 * audio files) and plays them one at a time; tells the power manager whether it is speaking.
 */
public class CheckinPreferences implements GenerationCallback, AlertCallback {
  private final SpeechAlertGenerator generator;
  private int travelMode;
  private boolean chimeBeforeSpeech;
  private SpeechAlert playing;
  private AlertRequest lastRequest;
  private long lastRequestTime;
  private volatile boolean muted;

  public CheckinPreferences(Context context) {
    this(new SpeechPlayer(context, new Handler(Looper.getMainLooper()), new TtsEngine(context)));
  }

  CheckinPreferences(SpeechAlertGenerator generator) {
    this.generator = generator;
  }

  public void setTravelMode(int travelMode) {
    this.travelMode = travelMode;
  }

  public int getTravelMode() {
    return travelMode;
  }

  public void setChimeBeforeSpeech(boolean chimeBeforeSpeech) {
    this.chimeBeforeSpeech = chimeBeforeSpeech;
  }

  public boolean isChimeBeforeSpeech() {
    return chimeBeforeSpeech;
  }

  /** The mute button: guidance is not spoken while muted. */
  public void setMuted(boolean muted) {
    this.muted = muted;
  }

  /** Asks for the alert; it plays once generated. */
  public void speak(AlertRequest request) {
    if (!muted) {
      generator.requestAlert(request, this);
    }
  }

  @Override
  public void onGenerated(AlertRequest request, SpeechAlert alert) {
    if (alert == null) {
      return;
    }
    synchronized (this) {
      if (playing != null) {
        playing.cancel();
      }
      playing = alert;
      lastRequest = request;
      lastRequestTime = System.currentTimeMillis();
    }
    alert.generate(this);
  }

  /** An alert finished playing. */
  @Override
  public synchronized void onGenerated(SpeechAlert alert) {
    if (playing == alert) {
      playing = null;
    }
  }

  public synchronized boolean isSpeaking() {
    return playing != null;
  }

  /** The text of the alert spoken last (or being spoken), "" before the first. */
  public synchronized String getStatusText() {
    return lastRequest == null ? "" : lastRequest.getKey();
  }

  /** The alert spoken last (or being spoken), null before the first. */
  public synchronized AlertRequest getMessage() {
    return lastRequest;
  }

  /** When that alert began to play (System.currentTimeMillis()). */
  public synchronized long getMessageTime() {
    return lastRequestTime;
  }

  public void shutdown() {
    generator.cancelPending();
    synchronized (this) {
      if (playing != null) {
        playing.cancel();
        playing = null;
      }
    }
    generator.shutdown();
  }
}
