/*
 * Closes the owner's menus, then has the layer manager display the owner's current selection, and
 * reports the touch as consumed by returning true.
 */
package app.ui.controls;

import com.google.googlenav.ui.view.BaseTouchListener;
import com.google.googlenav.ui.view.TouchEvent;

/** Shows page 6 for the current selection of the owner. */
class ShowNavigationHandler extends BaseTouchListener {

    final DetailsSource owner;

    ShowNavigationHandler(DetailsSource source) {
        owner = source;
    }

    @Override
    public boolean onAction(TouchEvent event) {
        owner.hideMenus();
        owner.controller.getLayerManager().show(owner.getSelection(), 6);
        return true;
    }
}
