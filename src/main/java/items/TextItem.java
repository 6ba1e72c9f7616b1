package items;

import android.view.View;
import android.widget.TextView;

import app.ui.list.ListItem;
import app.ui.list.ListItemHolder;

import com.google.android.apps.maps.R;
import com.google.googlenav.ui.ParentScreen;

/**
 * A list row of one styled text; with an action (not -1) a tap sends it to the screen. Rows of one
 * view type share one layout.
 */
public class TextItem implements ListItem, ActionItem {
  /** The row's text view. */
  static class Holder implements ListItemHolder {
    TextView text;
  }

  private final CharSequence text;
  private final int viewType;
  private final int action;

  public TextItem(CharSequence text, int viewType, int action) {
    this.text = text;
    this.viewType = viewType;
    this.action = action;
  }

  public CharSequence getText() {
    return text;
  }

  @Override
  public int getLayoutId() {
    return R.layout.centered_text_item;
  }

  @Override
  public int getViewType() {
    return viewType;
  }

  @Override
  public boolean isSelectable() {
    return action != -1;
  }

  @Override
  public ListItemHolder createViewHolder(View view) {
    Holder holder = new Holder();
    holder.text = (TextView) view.findViewById(R.id.title);
    return holder;
  }

  @Override
  public void bindViewHolder(ParentScreen screen, ListItemHolder holder) {
    ((Holder) holder).text.setText(text);
  }

  @Override
  public int getAction() {
    return action;
  }

  @Override
  public int getActionArgument() {
    return -1;
  }
}
