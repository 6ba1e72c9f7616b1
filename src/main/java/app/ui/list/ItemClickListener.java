/*
 * Opens the friend controller for the owning row's record and position through the activity host's
 * screen manager, with null as the third argument.
 */
package app.ui.list;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final ProtoItemRow outer;

    ItemClickListener(ProtoItemRow outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        outer.wizard.getScreenManager().getFriendController().show(outer.navigator, outer.position, null);

    }

}
