/*
 * Editor-action callback for the origin field. When action id 6 arrives while origin suggestions
 * are showing, it defers closing the drop-down by posting the dialog's dismiss task.
 */
package com.google.googlenav.ui.view.android;

import android.view.KeyEvent;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {
    final SuggestActivity activity;

    EditorActionListener(SuggestActivity activity) {
        this.activity = activity;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (this.activity.originView.isPopupShowing() && actionId == 6) {
            this.activity.originView.post(this.activity.dismissPopupTask);
            // Both paths return false, so the action is never consumed and the text view's default
            // handling still runs.
            return false;
        }
        return false;
    }
}
