package app.speech;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import route.RouteCollection;

import language.Language;

import com.google.googlenav.ui.ParentScreen;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * The app's speech engine over Android's TextToSpeech: the transit navigation screen's spoken
 * guidance. The TextToSpeech is made when the engine is prepared and let go on shutdown.
 */
public class AndroidSpeechEngine extends SpeechEngine implements TextToSpeech.OnInitListener {
  private final Context context;
  private final List<SpeechStateListener> listeners = new ArrayList<SpeechStateListener>();
  private TextToSpeech speech;
  private SpeechState state = SpeechState.INITIAL;
  private RouteCollection voice;
  private boolean paused;
  private boolean enabled = true;
  private EnumSet features;

  public AndroidSpeechEngine(Context context) {
    this.context = context;
  }

  @Override
  public void onInit(int status) {
    setState(status == TextToSpeech.SUCCESS ? SpeechState.OK : SpeechState.ENGINE_INIT_ERROR);
  }

  private void setState(SpeechState state) {
    this.state = state;
    for (SpeechStateListener listener : new ArrayList<SpeechStateListener>(listeners)) {
      listener.onStateChanged(state);
    }
  }

  @Override
  public boolean isReady() {
    return enabled && state == SpeechState.OK;
  }

  @Override
  public SpeechState getState() {
    return state;
  }

  /** No Language object names the engine's language: it speaks the device's. */
  @Override
  public Language getLanguage() {
    return null;
  }

  @Override
  public void prepare() {
    if (speech == null) {
      speech = new TextToSpeech(context, this);
    }
  }

  @Override
  public void shutdown() {
    if (speech != null) {
      speech.shutdown();
      speech = null;
    }
    voice = null;
    setState(SpeechState.INITIAL);
  }

  @Override
  public void addStateListener(SpeechStateListener stateListener) {
    listeners.add(stateListener);
  }

  /** The engine takes the route a screen now shows (getVoice) and gets ready to speak for it. */
  @Override
  public void showStatus(RouteCollection host, ParentScreen parent) {
    voice = host;
    prepare();
  }

  @Override
  public RouteCollection getVoice() {
    return voice;
  }

  @Override
  public void start() {
    prepare();
  }

  @Override
  public void reset() {
    interrupt();
    voice = null;
    paused = false;
  }

  @Override
  public void flush() {
    clearQueue();
  }

  /** Speech is held (what is being said stops) until resume. */
  @Override
  public void pause() {
    paused = true;
    interrupt();
  }

  @Override
  public void resume() {
    paused = false;
  }

  /** Stops what is being said and what waits to be said. */
  @Override
  public void interrupt() {
    if (speech != null) {
      speech.stop();
    }
  }

  /** Stops speaking for the route: nothing is said and no route is voiced. */
  @Override
  public void stop() {
    interrupt();
    voice = null;
  }

  @Override
  public void release() {
    shutdown();
  }

  @Override
  public void restart() {
    shutdown();
    prepare();
  }

  /** Nothing in the engine runs by time. */
  @Override
  public void tick() {
  }

  @Override
  public void setPaused(boolean paused) {
    if (paused) {
      pause();
    } else {
      resume();
    }
  }

  /** The engine takes no keys. */
  @Override
  public boolean isAvailableFor(int type) {
    return false;
  }

  @Override
  public boolean isSpeaking() {
    return speech != null && speech.isSpeaking();
  }

  @Override
  public void setEnabled(boolean active) {
    enabled = active;
    if (!active) {
      interrupt();
    }
  }

  @Override
  public void clearQueue() {
    interrupt();
  }

  /** No feature type exists to name optional features: the engine has none. */
  @Override
  public EnumSet getSupportedFeatures() {
    return null;
  }

  @Override
  public EnumSet getActiveFeatures() {
    return features;
  }

  @Override
  public void setFeatures(EnumSet features) {
    this.features = features;
  }
}
