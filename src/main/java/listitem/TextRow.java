package listitem;

import android.view.View;
import android.widget.TextView;

import app.ui.list.ListItem;
import app.ui.list.ListItemHolder;

import com.google.android.apps.maps.R;
import com.google.googlenav.ui.ParentScreen;

/**
 * A row of a place page in the text_list_item layout: a title and a subtitle. A row with an
 * action (not 0) is selectable; a tap sends the action to the page's screen (ListItemClickListener).
 */
abstract class TextRow implements ListItem, items.ActionItem {
  private final int type;
  private final int action;

  TextRow(int type, int action) {
    this.type = type;
    this.action = action;
  }

  abstract CharSequence getTitle();

  CharSequence getSubtitle() {
    return null;
  }

  @Override
  public int getLayoutId() {
    return R.layout.text_list_item;
  }

  @Override
  public boolean isSelectable() {
    return action != 0;
  }

  /** Each kind of row recycles only its own views (its type). */
  @Override
  public int getViewType() {
    return type;
  }

  @Override
  public int getIndex() {
    return type;
  }

  @Override
  public int getAction() {
    return action;
  }

  @Override
  public int getActionArgument() {
    return -1;
  }

  static class Holder implements ListItemHolder {
    View row;
    int minHeight;
    TextView title;
    TextView subtitle;
  }

  @Override
  public ListItemHolder createViewHolder(View view) {
    Holder holder = new Holder();
    holder.row = view;
    holder.minHeight = view.getMinimumHeight();
    holder.title = (TextView) view.findViewById(R.id.title);
    holder.subtitle = (TextView) view.findViewById(R.id.subtitle);
    view.findViewById(R.id.icon).setVisibility(View.GONE);
    view.findViewById(R.id.extra_icon).setVisibility(View.GONE);
    return holder;
  }

  @Override
  public void bindViewHolder(ParentScreen screen, ListItemHolder viewHolder) {
    Holder holder = (Holder) viewHolder;
    CharSequence title = getTitle();
    CharSequence subtitle = getSubtitle();
    ListItemBinder.bind(holder.title, title);
    ListItemBinder.bind(holder.subtitle, subtitle);
    // A row with nothing to show (a friend has no address, category or description) takes no room.
    boolean empty = (title == null || title.length() == 0)
        && (subtitle == null || subtitle.length() == 0);
    holder.row.setMinimumHeight(empty ? 0 : holder.minHeight);
  }
}
