package app.ui.list;

import com.google.android.apps.maps.R;

import android.view.View;
import android.widget.TextView;

import com.google.googlenav.ui.ParentScreen;

/**
 * A fixed-text row (a section header or an empty-list line) of the given view type, shown in the
 * given layout: the layout is a TextView itself or holds one as text_textview. Not selectable.
 */
public class FixedTextItem implements ListItem {
  private final int viewType;
  private final int layoutId;
  private final CharSequence text;

  public FixedTextItem(int viewType, int layoutId, CharSequence text) {
    this.viewType = viewType;
    this.layoutId = layoutId;
    this.text = text;
  }

  @Override
  public int getLayoutId() {
    return layoutId;
  }

  @Override
  public boolean isSelectable() {
    return false;
  }

  @Override
  public int getItemType() {
    return viewType;
  }

  @Override
  public ListItemHolder createViewHolder(View view) {
    TextHolder holder = new TextHolder();
    holder.text = view instanceof TextView
        ? (TextView) view : (TextView) view.findViewById(R.id.text_textview);
    return holder;
  }

  @Override
  public void bindViewHolder(ParentScreen screen, ListItemHolder holder) {
    ((TextHolder) holder).text.setText(text);
  }
}
