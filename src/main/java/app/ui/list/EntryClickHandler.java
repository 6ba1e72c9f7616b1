/*
 * Callback interface that receives the Entry whose link was clicked.
 */
package app.ui.list;

import com.google.googlenav.Entry;

public interface EntryClickHandler {
    void onEntryClicked(Entry entry);
}
