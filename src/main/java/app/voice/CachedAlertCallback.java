/*
 * Wraps a callback so that, when the delegate alert finishes generating, the cached alert drops
 * its delegate and is reported in the delegate's place.
 */
package app.voice;

class CachedAlertCallback implements AlertCallback {
    final CachedSpeechAlert alert;
    final AlertCallback callback;

    CachedAlertCallback(CachedSpeechAlert alert, AlertCallback callback) {
        this.alert = alert;
        this.callback = callback;
    }

    @Override
    public void onGenerated(SpeechAlert delegate) {
        alert.delegate = null;
        callback.onGenerated(alert);
    }
}
