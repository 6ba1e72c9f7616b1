/*
 * Resets the owner's view on any touch event and returns true, so the event always counts as
 * handled.
 */
package app.ui.controls;

import com.google.googlenav.ui.view.ActionData;
import com.google.googlenav.ui.view.BaseTouchListener;
import com.google.googlenav.ui.view.TouchEvent;

class ResetHandler extends BaseTouchListener {

    final DetailsSource owner;

    ResetHandler(DetailsSource source) {
        owner = source;
    }

    @Override
    public boolean onAction(TouchEvent event) {
        owner.resetView();

        // Refresh content only for events that are not actions.
        if (!(event instanceof ActionData)) {
            owner.refreshContent();
        }
        return true;
    }
}
