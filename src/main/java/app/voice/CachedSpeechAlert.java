/*
 * Plays back a speech file made earlier. On each generate call it creates a new delegate alert
 * from the file and reports itself to the caller instead of the delegate. release clears the file
 * and the name, and after that generate reports at once without playing anything.
 */
package app.voice;

import android.content.Context;
import android.os.Handler;

import util.AppUtils;

import java.io.File;

class CachedSpeechAlert extends SpeechAlert {
    private final Handler handler;
    private String fileName;
    private File file;
    private Context context;
    SpeechAlert delegate;

    private int attempts;

    public CachedSpeechAlert(Context context, String fileName, File file, Handler handler) {
        this.context = context;
        this.fileName = fileName;
        this.file = file;
        this.handler = handler;
    }

    @Override
    public void generate(AlertCallback callback) {
        if (file != null) {
            delegate = SpeechAlertFactory.create(context, file, handler);
            // If the factory returns no alert for the file, the callback is still called so the
            // caller is not left waiting.
            if (delegate == null) {
                callback.onGenerated(this);
            } else {
                delegate.generate(new CachedAlertCallback(this, callback));
            }
            attempts++;
        } else {
            AppUtils.debug("AlertGenerator", "mFile=null");
            callback.onGenerated(this);
        }
    }

    @Override
    public void cancel() {
        if (delegate != null) {
            delegate.cancel();
        }
    }

    @Override
    public void pause() {
        if (delegate != null) {
            delegate.pause();
        }
    }

    public void release() {
        // Called by the cache on eviction, after the file name has already been given back to the
        // free list.
        file = null;
        fileName = null;
    }

    public String getFileName() {
        return fileName;
    }
}
