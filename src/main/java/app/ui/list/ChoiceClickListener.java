/*
 * Click listener that forwards a choice row's position and payload to the parent screen's
 * onItemAction, with -1 as the second argument.
 */
package app.ui.list;

import android.view.View;

import com.google.googlenav.ui.ParentScreen;

class ChoiceClickListener implements View.OnClickListener {
    final ChoiceRow owner;
    final ParentScreen listener;

    final int position;

    final Object payload;

    ChoiceClickListener( ChoiceRow owner, ParentScreen listener, int position, Object payload) {
        this.owner = owner;
        this.listener = listener;
        this.position = position;
        this.payload = payload;

    }

    @Override
    public void onClick(View v) {
        // The clicked view is ignored, and only the values fixed at construction reach the screen.
        listener.onItemAction(position, -1, payload);

    }
}
