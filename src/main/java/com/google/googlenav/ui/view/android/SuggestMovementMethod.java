/*
 * Movement method that, in suggest mode, turns a field into a select-all target. Suggest mode
 * means the enabled flag is set and the device has no hardware keyboard. In that mode key events
 * go unhandled, arbitrary selection is refused, and focus or touch selects the whole text through
 * the dialog. Outside suggest mode every call defers to arrow-key movement. updateSuggestView
 * turns the flag on for fixed places that do not allow suggestions and off otherwise.
 */
package com.google.googlenav.ui.view.android;

import android.text.Spannable;
import android.text.method.ArrowKeyMovementMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.google.googlenav.android.AndroidFeatures;

class SuggestMovementMethod extends ArrowKeyMovementMethod {
    final SuggestActivity activity;

    SuggestMovementMethod(SuggestActivity activity) {
        this.activity = activity;
    }
    /**
     * Starts false, so a new field behaves like a plain arrow-key field until updateSuggestView
     * enables the flag.
     */
    private boolean enabled = false;

    public boolean getEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * A hardware keyboard disables suggest mode even when the flag is on.
     */
    private boolean isSuggestMode() {
        return getEnabled() && !AndroidFeatures.isKeyboardDevice();
    }

    @Override // android.text.method.BaseMovementMethod, android.text.method.MovementMethod
    public boolean canSelectArbitrarily() {
        return !isSuggestMode();
    }

    @Override // android.text.method.BaseMovementMethod, android.text.method.MovementMethod
    public void initialize(TextView widget, Spannable text) {
        super.initialize(widget, text);
    }

    @Override // android.text.method.BaseMovementMethod, android.text.method.MovementMethod
    public boolean onKeyDown(TextView widget, Spannable text, int keyCode, KeyEvent event) {
        // Returning false leaves the key to other handlers instead of moving the cursor.
        return isSuggestMode() ? false : super.onKeyDown(widget, text, keyCode, event);
    }

    @Override // android.text.method.BaseMovementMethod, android.text.method.MovementMethod
    public boolean onKeyOther(TextView view, Spannable text, KeyEvent event) {
        return isSuggestMode() ? false : super.onKeyOther(view, text, event);
    }

    @Override // android.text.method.BaseMovementMethod, android.text.method.MovementMethod
    public boolean onKeyUp(TextView widget, Spannable text, int keyCode, KeyEvent event) {
        return isSuggestMode() ? false : super.onKeyUp(widget, text, keyCode, event);
    }

    @Override // android.text.method.BaseMovementMethod, android.text.method.MovementMethod
    public void onTakeFocus(TextView widget, Spannable text, int direction) {
        if (isSuggestMode()) {
            this.activity.selectAllText(widget.getId());
        } else {
            super.onTakeFocus(widget, text, direction);
        }
    }

    @Override // android.text.method.ArrowKeyMovementMethod, android.text.method.BaseMovementMethod, android.text.method.MovementMethod
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // The touch is consumed, so the base class does not place a cursor inside the selected
        // text.
        if (isSuggestMode()) {
            this.activity.selectAllText(widget.getId());
            return true;
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
