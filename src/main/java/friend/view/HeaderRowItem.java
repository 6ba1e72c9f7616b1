/*
 * Shows a single line of header text with view type 3 and is not clickable. createHolder finds the
 * text view once, and bindHolder sets the text each time the row is bound.
 */
package friend.view;

import android.view.View;
import android.widget.TextView;

import app.ui.list.ListItem;
import app.ui.list.ListItemHolder;

import com.google.googlenav.ui.ParentScreen;

/**
 * A non-clickable row showing a single text line.
 */
public class HeaderRowItem implements ListItem {
  private final String text;

  public HeaderRowItem(String text) {
    this.text = text;
  }

  @Override
  public void bindHolder(ParentScreen parent, ListItemHolder holder) {
    ((HeaderRowHolder) holder).text.setText(text);
  }

  @Override
  public ListItemHolder createHolder(View view) {
    HeaderRowHolder holder = new HeaderRowHolder();
    // Looked up once per inflated view and reused on every bind.
    holder.text = (TextView) view.findViewById(2131755624);
    return holder;
  }

  @Override
  public int getViewType() {
    return 3;
  }

  @Override
  public int getLayoutId() {
    return 2130968766;
  }

  @Override
  public boolean isClickable() {
    return false;
  }
}
