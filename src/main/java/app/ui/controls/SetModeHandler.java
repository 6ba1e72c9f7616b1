/*
 * Switches the owner to a fixed mode on touch: it resets the view, stores the mode as parameter m,
 * collapses the owner, records an event and shows page 4.
 */
package app.ui.controls;

import com.google.googlenav.ui.view.BaseTouchListener;
import com.google.googlenav.ui.view.TouchEvent;

class SetModeHandler extends BaseTouchListener {

    final DetailsSource owner;
    final int mode;

    SetModeHandler(DetailsSource source, int i) {
        owner = source;
        mode = i;
    }

    @Override
    public boolean onAction(TouchEvent event) {
        owner.resetView();
        // The parameter holds the mode as a decimal string, so mode 2 becomes "2".
        owner.setParameter("m", String.valueOf(mode));
        owner.setMode(mode);
        owner.setExpanded(false);
        owner.recordEvent(9, (Object) null);
        owner.showPage(4);
        return true;
    }
}
