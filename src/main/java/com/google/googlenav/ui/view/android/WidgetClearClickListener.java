/*
 * Click handler for the embedded widget clear button. It calls the options helper's performAction
 * directly, with no check of the route fields.
 */
package com.google.googlenav.ui.view.android;

import android.view.View;

import com.google.googlenav.ui.android.ClickHandler;

class WidgetClearClickListener extends ClickHandler {
    final SuggestActivity activity;

    WidgetClearClickListener(SuggestActivity activity) {
        this.activity = activity;
    }

    @Override // com.google.googlenav.ui.android.ClickHandler
    public void handleClick(View v) {
        this.activity.optionsHelper.performAction();
    }
}
