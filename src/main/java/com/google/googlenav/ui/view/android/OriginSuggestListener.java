/*
 * Focus callback for the origin field. Each time that field gains focus, the dialog rebuilds its
 * focus request so it names origin as the focused field.
 */
package com.google.googlenav.ui.view.android;

import com.google.googlenav.suggest.android.OnGetFocusListener;

class OriginSuggestListener implements OnGetFocusListener {
    final SuggestActivity activity;

    OriginSuggestListener(SuggestActivity activity) {
        this.activity = activity;
    }

    @Override // com.google.googlenav.suggest.android.OnGetFocusListener
    public void onGetFocus() {
        this.activity.updateFocusRequest();
    }
}
