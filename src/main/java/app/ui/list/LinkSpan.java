/*
 * Clickable text span tied to one Entry. A tap hands that entry to the owning numbered row's
 * EntryClickHandler.
 */
package app.ui.list;

import android.text.style.ClickableSpan;
import android.view.View;

import com.google.googlenav.Entry;

class LinkSpan extends ClickableSpan {
    final Entry entry;
    final NumberedListRow owner;

    LinkSpan(NumberedListRow owner, Entry entry) {
        this.owner = owner;
        this.entry = entry;
    }

    @Override
    public void onClick(View widget) {
        owner.listener.onEntryClicked(entry);
    }
}
