/*
 * Declares what a speech engine must provide: readiness and state, language, a lifecycle from
 * prepare to shutdown, playback control, queue handling and feature sets. It also holds one
 * process-wide engine, reached through a static setter and getter.
 */
package app.speech;

import route.RouteCollection;

import language.Language;

import com.google.googlenav.ui.ParentScreen;

import java.util.EnumSet;

public abstract class SpeechEngine {

  private static SpeechEngine instance;

  /**
   * Replaces whatever engine was set before; passing null makes getInstance return null again.
   */
  public static void setInstance(SpeechEngine instance) {
    SpeechEngine.instance = instance;
  }

  /**
   * Returns the engine that was set, or null if not yet set.
   */
  public static SpeechEngine getInstance() {
    return instance;
  }
  
  public abstract boolean isReady();
  
  /** Returns the engine's state. */
  public abstract SpeechState getState();
  
  public abstract Language getLanguage();

  public abstract void prepare();

  public abstract void shutdown();

  public abstract void addStateListener(SpeechStateListener stateListener);
  
  public abstract void showStatus(RouteCollection host, ParentScreen parent);
  
  public abstract RouteCollection getVoice();  

  public abstract void start();

  public abstract void reset(); 

  public abstract void flush();

  public abstract void pause();
  public abstract void resume();

  public abstract void interrupt();

  public abstract void stop();

  /** Lets go of the engine's resources (the screen that used it is done). */
  public abstract void release();

  public abstract void restart();
  
  public abstract void tick();

  public abstract void setPaused(boolean paused);

  public abstract boolean isAvailableFor(int type);
  
  public abstract boolean isSpeaking();

  public abstract void setEnabled(boolean active);

  public abstract void clearQueue();
    
  /**
   * The feature sets are raw EnumSets with no element type fixed here, so callers must cast what
   * they read back.
   */
  public abstract EnumSet getSupportedFeatures();
  
  public abstract EnumSet getActiveFeatures();
  
  public abstract void setFeatures(EnumSet features);
  
}
