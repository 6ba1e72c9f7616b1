/*
 * Shows one HistorySegment as a non-clickable row with view type 2. The segment's duration text is
 * the title, and its rating text appears as detail only when the segment has a rating.
 */
package friend.view;

import com.google.android.apps.maps.R;

import android.view.View;
import android.widget.TextView;

import app.ui.list.ListItem;
import app.ui.list.ListItemHolder;

import com.google.googlenav.friend.history.HistorySegment;
import com.google.googlenav.ui.ParentScreen;

public class HistoryRowItem implements ListItem {
  private final HistorySegment history;

  public HistoryRowItem(HistorySegment history) {
    this.history = history;
  }

  @Override
  public void bindHolder(ParentScreen parent, ListItemHolder holder) {
    HistoryRowHolder row = (HistoryRowHolder) holder;
    row.title.setText(history.getDurationText());
    // Visibility is set in both branches, so a reused view never keeps an earlier segment's
    // rating. With no rating, the view is GONE and takes no space.
    if (history.hasRating()) {
      row.detail.setVisibility(View.VISIBLE);
      row.detail.setText(history.getRatingText());
    } else {
      row.detail.setVisibility(View.GONE);
    }
  }

  @Override
  public ListItemHolder createHolder(View view) {
    HistoryRowHolder holder = new HistoryRowHolder();
    holder.title = (TextView) view.findViewById(R.id.duration);
    holder.detail = (TextView) view.findViewById(R.id.time_description);
    return holder;
  }

  @Override
  public int getViewType() {
    return 2;
  }

  @Override
  public int getLayoutId() {
    return R.layout.history_row;
  }

  @Override
  public boolean isClickable() {
    return false;
  }
}
