/*
 * Forwards a touch action to the owner's handleAction unless the owner is locked; when locked, the
 * event is left unhandled and false is returned.
 */
package app.ui.controls;

import com.google.googlenav.ui.view.ActionData;
import com.google.googlenav.ui.view.TouchEvent;
import com.google.googlenav.ui.view.BaseTouchListener;

class SelectionHandler extends BaseTouchListener {

    final DetailsSource owner;

    SelectionHandler(DetailsSource source) {
        owner = source;
    }

    @Override
    public boolean onAction(TouchEvent event) {
        if (!owner.locked) {
            // The event is cast without a check, so when unlocked a non-ActionData event throws
            // ClassCastException.
            ActionData action = (ActionData) event;
            owner.handleAction(action.getActionId(), action.getArgument(), action.getData());
            return true;
        }

        return false;
    }
}
