/*
 * Hides the owner's menus first, then asks the layer manager to show the owner's current
 * selection, and returns true so the touch counts as handled.
 */
package app.ui.controls;

import com.google.googlenav.ui.view.BaseTouchListener;
import com.google.googlenav.ui.view.TouchEvent;

/** Shows page 5 for the current selection of the owner. */
class ShowDetailsAction extends BaseTouchListener {

    final DetailsSource owner;

    ShowDetailsAction(DetailsSource source) {
        owner = source;
    }

    @Override
    public boolean onAction(TouchEvent event) {
        owner.hideMenus();
        owner.controller.getLayerManager().show(owner.getSelection(), 5);
        return true;
    }
}
