package app.voice;

import android.speech.tts.UtteranceProgressListener;

class SpeechProgressListener extends UtteranceProgressListener {
    final SpeechPlayer player;

    SpeechProgressListener(SpeechPlayer player) {
        this.player = player;
    }

    @Override
    public void onDone(String utteranceId) {
        player.onSpeechDone(true, utteranceId);
    }

    @Override
    public void onError(String utteranceId) {
        // Report the failure so the waiting request is cancelled and the queue moves on.
        player.onSpeechDone(false, utteranceId);
    }

    @Override
    public void onStart(String utteranceId) {
    }
}
