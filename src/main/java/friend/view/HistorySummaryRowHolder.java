/*
 * Holds the title, time and icon views that HistorySummaryRowItem finds and fills.
 */
package friend.view;

import android.widget.ImageView;
import android.widget.TextView;

import app.ui.list.ListItemHolder;

class HistorySummaryRowHolder implements ListItemHolder {
  TextView title;
  TextView time;
  ImageView icon;
}
