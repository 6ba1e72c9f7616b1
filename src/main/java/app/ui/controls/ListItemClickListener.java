package app.ui.controls;

import com.google.android.apps.maps.R;

import android.view.View;
import android.widget.AdapterView;

import com.google.googlenav.AppConfig;
import ranked.Record;
import com.google.googlenav.ui.view.TouchscreenButtons;

/** The AdapterView.OnItemClickListener implementation in the ListPanel. */
class ListItemClickListener implements AdapterView.OnItemClickListener {

    final ListPanel owner;

    ListItemClickListener(ListPanel p) {
        owner = p;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list view can be null, in which case only the record is shown and notified.
        if (owner.listView != null) {
            owner.listView.setSelection(position);
        }
        if (AppConfig.getInstance().isTablet()) {
            // Request a new layout of the screen layout.
            View topPanel = TouchscreenButtons.getInstance().getContentView();
            // On tablets the content view can be null; then no relayout is requested.
            if (topPanel != null) {
                topPanel.findViewById(R.id.ScreenLayout).requestLayout();
            }
        }

        // The adapter must hold Record items, or this cast throws ClassCastException.
        Record record = (Record) parent.getItemAtPosition(position);
        owner.showRecord(record);
        ListPanel.notifySelected(owner, record);
    }
}
