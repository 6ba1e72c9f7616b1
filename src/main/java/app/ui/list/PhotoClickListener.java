/*
 * Click listener for a photo row. It logs event 115 with code s and the row index, then passes the
 * row's action id, index and place to the parent screen's onItemAction.
 */
package app.ui.list;

import android.view.View;

import com.google.googlenav.ui.ParentScreen;

import eventlog.Logger;

class PhotoClickListener implements View.OnClickListener {
    final PhotoRow owner;
    final ParentScreen listener;

    PhotoClickListener(PhotoRow owner, ParentScreen listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        Logger.log(115, "s", Logger.joinParams(new String[]{"t=s", "i=" + owner.index}));
        listener.onItemAction(owner.actionId, owner.index, owner.place);
    }
}
