/*
 * Holds the duration and time-description views that HistoryRowItem fills.
 */
package friend.view;

import android.widget.TextView;

import app.ui.list.ListItemHolder;

class HistoryRowHolder implements ListItemHolder {
  TextView title;
  TextView detail;
}
