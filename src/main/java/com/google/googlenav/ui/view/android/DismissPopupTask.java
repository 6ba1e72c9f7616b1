/*
 * Runnable that the origin view posts so that the suggestion drop-down closes after the current
 * editor event finishes.
 */
package com.google.googlenav.ui.view.android;

class DismissPopupTask implements Runnable {
    final SuggestActivity activity;

    DismissPopupTask(SuggestActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.activity.dismissSuggestPopup();
    }
}
