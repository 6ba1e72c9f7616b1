/*
 * Reports each finished utterance to SpeechPlayer as a success, passing on its id as the file name
 * that onSpeechDone matches.
 */
package app.voice;

import android.speech.tts.TextToSpeech;

class TtsCompletionListener implements TextToSpeech.OnUtteranceCompletedListener {
    final SpeechPlayer player;

    TtsCompletionListener(SpeechPlayer player) {
        this.player = player;
    }

    @Override
    public void onUtteranceCompleted(String uttId) {
        player.onSpeechDone(true, uttId);
    }
}
