/*
 * Defers applying a query result until a ready signal, then hands the work to the owner's UI
 * handler as a DeferredActionRunnable.
 */
package app.ui.controls;

import com.google.googlenav.QueryNormalizer;

import callbacks.ReadyCallback;

class DeferredActionCallback implements ReadyCallback {

    final DetailsSource owner;
    final QueryNormalizer result;
    final boolean restore;

    DeferredActionCallback(DetailsSource source, QueryNormalizer normalizer, boolean r) {
        owner = source;
        result = normalizer;
        restore = r;
    }

    @Override
    public void onReady() {
        // The posted runnable reads owner, result and restore back from this object when it runs.
        owner.controller.getUiHandler().post(new DeferredActionRunnable(this), true);
    }
}
