/*
 * Click handler that validates and saves both route fields. Only when both are present does it
 * clear the recorded focus history and run command 236.
 */
package com.google.googlenav.ui.view.android;

import android.view.View;

import com.google.googlenav.ui.android.ClickHandler;

class ClearClickListener extends ClickHandler {
    final SuggestActivity activity;

    ClearClickListener(SuggestActivity activity) {
        this.activity = activity;
    }

    @Override // com.google.googlenav.ui.android.ClickHandler
    public void handleClick(View v) {
        if (this.activity.validateAndSaveQueries()) {
            this.activity.clearFocusRequest();
            this.activity.runCommand(236);
        }
    }
}
