/*
 * Tracks one queued speech-generation request for SpeechPlayer: the recycled file name and file it
 * is written into, and the callback waiting for the result. deliver calls the callback at most
 * once, so a cancel after deliver, or a second cancel, reports nothing more. cancel reports null
 * and gives any file name it holds back to the shared free list while holding the queue-state
 * lock.
 */
package app.voice;

import java.io.File;

    /**
     * Request for creating new audio file and delivering it to whoever needs it.
     *
     */
    class PendingRequest {
        private String fileName;
        private File file;
        private GenerationCallback callback;
        private final AlertRequest request;
        final SpeechPlayer player;

        public PendingRequest(SpeechPlayer player, AlertRequest request,
                GenerationCallback callback) {
            this.player= player;
            this.request = request;
            this.callback = callback;
        }

        public void cancel() {
            deliver(null);

            // If we are holding a file name, put it back in the list to use later.
            synchronized (player.state) {
                if (fileName != null) {
                    player.state.freeFileNames.add(fileName);
                    fileName = null;
                }
            }
        }

        public String getFileName() {
            return fileName;
        }

        public void setFile(String fileName, File file) {
            this.fileName = fileName;
            this.file = file;
        }

        public void deliver(SpeechAlert alert) {
            if (callback != null) {
                callback.onGenerated(request, alert);
                callback = null;
            }
        }

        public String getKey() {
            return request.getKey();
        }

        public CachedSpeechAlert createCachedAlert() {
            // A missing, truncated or silent output file gives null, which onSpeechDone treats as
            // a failed generation and cancels.
            return !SpeechPlayer.isValidSpeechFile(file) ? null : new CachedSpeechAlert(player.context,
            		fileName, file, player.handler);
        }
    }
