/*
 * Shows a line of text beside an icon resource with view type 2 and reports itself clickable.
 * bindHolder sets only the text and icon. The stored listener is never attached in this class, so
 * it is reachable only through getClickListener.
 */
package friend.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.list.ListItem;
import app.ui.list.ListItemHolder;

import com.google.googlenav.ui.ParentScreen;

/**
 * A row showing a text line next to an icon. The click listener is kept for
 * the caller to fetch.
 */
public class IconTextRowItem implements ListItem {
  private final String text;
  /**
   * Resource id handed to ImageView.setImageResource on every bind.
   */
  private final int iconResource;
  private final View.OnClickListener clickListener;

  public IconTextRowItem(String text, int iconResource, View.OnClickListener clickListener) {
    this.text = text;
    this.iconResource = iconResource;
    this.clickListener = clickListener;
  }

  @Override
  public void bindHolder(ParentScreen parent, ListItemHolder holder) {
    IconTextRowHolder row = (IconTextRowHolder) holder;
    row.text.setText(text);
    row.icon.setImageResource(iconResource);
  }

  @Override
  public ListItemHolder createHolder(View view) {
    IconTextRowHolder holder = new IconTextRowHolder();
    holder.text = (TextView) view.findViewById(2131755607);
    holder.icon = (ImageView) view.findViewById(2131755606);
    return holder;
  }

  /**
   * Returns the listener given to the constructor, which may be null.
   */
  public View.OnClickListener getClickListener() {
    return clickListener;
  }

  @Override
  public int getViewType() {
    return 2;
  }

  @Override
  public int getLayoutId() {
    return 2130968758;
  }

  @Override
  public boolean isClickable() {
    return true;
  }
}
