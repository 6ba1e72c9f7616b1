/*
 * Click handler for one travel-mode radio button. It stores its mode in the shared map state and
 * then refreshes the controls that depend on that mode.
 */
package com.google.googlenav.ui.view.android;

import android.view.View;

import com.google.googlenav.ui.android.ClickHandler;

class ModeSelectListener extends ClickHandler {
    final SuggestActivity activity;
    final int mode;

    ModeSelectListener(SuggestActivity activity, int i) {
        this.activity = activity;
        this.mode = i;
    }

    @Override // com.google.googlenav.ui.android.ClickHandler
    public void handleClick(View v) {
        // The type must be written first, because the visibility check, the results panel and the
        // focus request all read mapState.type.
        this.activity.mapState.type = this.mode;
        this.activity.updateSearchButtonVisibility(this.activity.rootView);
        this.activity.refreshOnLocationReady(this.activity.rootView);
        this.activity.updateFocusRequest();
        this.activity.hideKeyboard();
    }
}
