/*
 * Turns touch events from the place bubble view into controller actions, logging each action's
 * icon id before the controller handles it.
 */
package app.ui.controls;

import eventlog.Logger;

import com.google.googlenav.ui.view.ActionData;
import com.google.googlenav.ui.view.BaseTouchListener;
import com.google.googlenav.ui.view.TouchEvent;

class DetailsActionHandler extends BaseTouchListener {

    final PlaceBubbleView owner;

    DetailsActionHandler(PlaceBubbleView view) {
        owner = view;
    }

    @Override
    public boolean onAction(TouchEvent event) {
        boolean handled = false;
        // Events that are not ActionData are not handled, so false is returned for them.
        if (event instanceof ActionData) {
            ActionData action = (ActionData) event;
            Logger.log(77,
                    "", owner.getIconId(action.getActionId()) + "");

            handled = owner.controller.handleAction(action.getActionId(), action.getArgument(), null);
        }

        return handled;
    }
}
