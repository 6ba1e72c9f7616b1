/*
 * Click handler for the phone search button. It hides the keyboard only when both route fields
 * validate, but runs command 214 regardless of the result.
 */
package com.google.googlenav.ui.view.android;

import android.view.View;

import com.google.googlenav.ui.android.ClickHandler;

class SearchClickListener extends ClickHandler {
    final SuggestActivity activity;

    SearchClickListener(SuggestActivity activity) {
        this.activity = activity;
    }

    @Override // com.google.googlenav.ui.android.ClickHandler
    public void handleClick(View v) {
        if (this.activity.validateAndSaveQueries()) {
            this.activity.hideKeyboard();
        }
        this.activity.runCommand(214);
    }
}
