/*
 * Callback that receives a SpeechState; engines accept it through addStateListener.
 */
package app.speech;

public interface SpeechStateListener {
 void onStateChanged(SpeechState state);
}
