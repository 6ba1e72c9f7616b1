package contacts;

import com.google.android.apps.maps.R;

import android.view.View;
import android.widget.TextView;

import app.ui.list.ListItem;
import app.ui.list.ListItemHolder;

import com.google.googlenav.ui.ParentScreen;

/**
 * A list item that can show a single text line. The text is bound to the
 * constructor to simplify the caller.
 * <p>
 * All text rows are clickable, although the click listener can be null for items
 * that are not technically clickable.
 */
public class TextRowItem implements ListItem {
  private final CharSequence text;
  private final View.OnClickListener clickListener;
  private final int viewType;

  /**
   * Create an item to bind the given text. If the click listener is null, the
   * item will be shown, but nothing will happen if the user clicks it.
   */
  public TextRowItem(String text, View.OnClickListener actionOnClick, int viewType) {
    // The String is stored as a CharSequence and passed unchanged to setText.
    this.text = text;
    this.clickListener = actionOnClick;
    this.viewType = viewType;
  }

  @Override
  public int getLayoutId() {
    return R.layout.text_row;
  }

  @Override
  public boolean isClickable() {
    // Reports clickable even when the listener is null; clicking then does nothing.
    return true;
  }

  @Override
  public int getViewType() {
    return viewType;
  }

  @Override
  public ListItemHolder createHolder(View view) {
    TextRowHolder holder = new TextRowHolder();
    holder.label = (TextView) view.findViewById(R.id.text);
    return holder;
  }

  @Override
  public void bindHolder(ParentScreen parent, ListItemHolder holder) {
    TextView label = ((TextRowHolder) holder).label;
    label.setText(text);
    // Set on every bind, null included, so a listener from an item previously bound to this holder
    // is replaced.
    label.setOnClickListener(clickListener);
  }

}
