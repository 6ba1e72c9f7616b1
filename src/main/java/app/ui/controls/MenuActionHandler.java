/*
 * Handles a menu touch by choosing an option index, resetting the owner's mode and expansion, then
 * recording an event and running that option's action.
 */
package app.ui.controls;

import com.google.googlenav.AppConfig;
import com.google.googlenav.ui.android.IndexedCard;
import com.google.googlenav.ui.view.BaseTouchListener;
import com.google.googlenav.ui.view.TouchEvent;
import com.google.googlenav.ui.wizard.BackState;

class MenuActionHandler extends BaseTouchListener {

    final DetailsSource owner;

    MenuActionHandler(DetailsSource source) {
        owner = source;
    }

    @Override
    public boolean onAction(TouchEvent event) {
        int id;
        // The card index is used only when an action bar exists and the event is an IndexedCard;
        // otherwise option 0 is chosen.
        if (AppConfig.getInstance().hasActionBar() && event != null && event instanceof IndexedCard) {
            IndexedCard card = (IndexedCard) event;
            id = card.getCardIndex();
        } else {
            id = 0;
        }

        // Mode and expansion are reset before the switch, so every index, even one with no case,
        // leaves the owner in mode 0 and collapsed.
        owner.setMode(0);
        owner.setExpanded(false);

        // Indexes other than 0 to 3 match no case and run no action, yet true is still returned.
        switch (id) {
            // Option 0 takes much the same steps as SetModeHandler with mode 0, but first records
            // an event for the selected place.
            case 0:
                owner.recordEvent(10, owner.getSelectedPlace());
                owner.resetView();
                owner.setParameter("m", String.valueOf(0));
                owner.recordEvent(9, (Object) null);
                owner.showPage(4);
                break;
            case 1:
                owner.recordEvent(7, owner.getSelectedPlace());
                owner.handleAction(1, -1, null);
                break;
            case 2:
                owner.recordEvent(9, owner.getSelectedPlace());
                owner.handleAction(16, -1, null);
                break;
            case 3:
                owner.recordEvent(8, owner.getSelectedPlace());
                owner.pushState(new BackState(9, owner.getSelection()));
                break;
        }
        return true;
    }
}
