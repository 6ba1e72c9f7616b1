/*
 * Shows a single clickable line of text with view type 5 and a fixed layout. createHolder finds
 * the text view once, and bindHolder only sets the text. The click listener is never attached to
 * any view in this class; it leaves only through getClickListener.
 */
package friend.view;

import android.view.View;
import android.widget.TextView;

import app.ui.list.ListItem;
import app.ui.list.ListItemHolder;

import com.google.googlenav.ui.ParentScreen;

/**
 * A clickable text row. The click listener is kept for the caller to fetch.
 */
public class ActionRowItem implements ListItem {
  public final String text;
  private final View.OnClickListener clickListener;

  public ActionRowItem(String text, View.OnClickListener clickListener) {
    this.text = text;
    this.clickListener = clickListener;
  }

  /**
   * Sets only the text; no listener is attached here.
   */
  @Override
  public void bindHolder(ParentScreen parent, ListItemHolder holder) {
    ((ActionRowHolder) holder).text.setText(text);
  }

  /**
   * Returns the listener passed to the constructor, which may be null.
   */
  public View.OnClickListener getClickListener() {
    return clickListener;
  }

  @Override
  public ListItemHolder createHolder(View view) {
    ActionRowHolder holder = new ActionRowHolder();
    holder.text = (TextView) view.findViewById(2131755200);
    return holder;
  }

  @Override
  public int getViewType() {
    return 5;
  }

  @Override
  public int getLayoutId() {
    return 2130968615;
  }

  @Override
  public boolean isClickable() {
    return true;
  }
}
