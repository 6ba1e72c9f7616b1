/*
 * Focus callback for the destination field. Each time that field gains focus, the dialog rebuilds
 * its focus request so it names destination as the focused field.
 */
package com.google.googlenav.ui.view.android;

import com.google.googlenav.suggest.android.OnGetFocusListener;

class DestinationSuggestListener implements OnGetFocusListener {
    final SuggestActivity activity;

    DestinationSuggestListener(SuggestActivity activity) {
        this.activity = activity;
    }

    @Override // com.google.googlenav.suggest.android.OnGetFocusListener
    public void onGetFocus() {
        this.activity.updateFocusRequest();
    }
}
