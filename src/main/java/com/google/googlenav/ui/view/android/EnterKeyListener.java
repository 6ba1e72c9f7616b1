/*
 * Key listener on the destination field that turns key code 66 into command 214 through the
 * dialog's options helper.
 */
package com.google.googlenav.ui.view.android;

import android.view.KeyEvent;
import android.view.View;

class EnterKeyListener implements View.OnKeyListener {
    final SuggestActivity activity;

    EnterKeyListener(SuggestActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnKeyListener
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == 66) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // The command runs only on the down event, but both down and up are consumed, so
                // one press runs it once and the field never receives that key.
                this.activity.optionsHelper.execute(214, -1, null);
            }
            return true;
        }
        return false;
    }
}
