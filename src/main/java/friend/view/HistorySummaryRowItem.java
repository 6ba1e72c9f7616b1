/*
 * Shows a summary of a HistorySegment as a non-clickable row with view type 4. The row has a
 * title, one time line and an icon. The time line fills a localized template with a single
 * argument. The icon resource is chosen by the segment from the two boolean options given at
 * construction, and it is loaded through the stored Context on every bind.
 */
package friend.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.list.ListItem;
import app.ui.list.ListItemHolder;

import text.StringFormat;

import com.google.googlenav.Strings;
import com.google.googlenav.friend.history.HistorySegment;
import com.google.googlenav.ui.ParentScreen;

public class HistorySummaryRowItem implements ListItem {
  private final HistorySegment history;
  private final Context context;
  /**
   * Passed together with secondIconOption to history.getIconResource on each bind; this class
   * never reads either one alone.
   */
  private final boolean firstIconOption;
  private final boolean secondIconOption;

  public HistorySummaryRowItem(HistorySegment history, Context context,
      boolean firstIconOption, boolean secondIconOption) {
    this.history = history;
    this.context = context;
    this.firstIconOption = firstIconOption;
    this.secondIconOption = secondIconOption;
  }

  @Override
  public void bindHolder(ParentScreen parent, ListItemHolder holder) {
    HistorySummaryRowHolder row = (HistorySummaryRowHolder) holder;
    row.title.setText(history.getTitle());
    // A secondary time takes precedence. If the segment has one, it fills template 617; otherwise
    // the primary time fills template 611, so only one of the two times is ever shown.
    if (history.hasSecondaryTime()) {
      row.time.setText(StringFormat.format(Strings.get(617),
          new String[] {history.getSecondaryTimeText()}));
    } else {
      row.time.setText(StringFormat.format(Strings.get(611),
          new String[] {history.getPrimaryTimeText()}));
    }
    // Resources.getDrawable throws Resources.NotFoundException if the returned id names no
    // drawable.
    row.icon.setImageDrawable(context.getResources().getDrawable(
        history.getIconResource(firstIconOption, secondIconOption)));
  }

  @Override
  public ListItemHolder createHolder(View view) {
    HistorySummaryRowHolder holder = new HistorySummaryRowHolder();
    holder.title = (TextView) view.findViewById(2131755180);
    holder.time = (TextView) view.findViewById(2131755610);
    holder.icon = (ImageView) view.findViewById(2131755609);
    return holder;
  }

  @Override
  public int getViewType() {
    return 4;
  }

  @Override
  public int getLayoutId() {
    return 2130968760;
  }

  @Override
  public boolean isClickable() {
    return false;
  }
}
