/*
 * Toggles a numbered row on tap. When the expanded panel is VISIBLE it calls showDetails,
 * otherwise showTeaser, so a panel that is INVISIBLE or GONE counts as collapsed.
 */
package app.ui.list;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final NumberedListRow owner;
    final NumberedListHolder holder;

    ToggleClickListener(NumberedListRow owner, NumberedListHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.expandedPanel.getVisibility() == View.VISIBLE) {
            owner.showDetails(holder);
        } else {
            owner.showTeaser(holder);
        }
    }
}
