/*
 * Holds the row views that CheckinItemAdapter.createHolder finds, so bindView can fill them
 * without looking them up again.
 */
package com.google.googlenav.friend.history;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.list.ListItemHolder;

class CheckinItemViewHolder implements ListItemHolder {
    TextView title;
    TextView timeText;
    TextView tipText;
    ImageView icon;
    ImageButton deleteButton;
    LinearLayout container;
    View deleteRow;
}
