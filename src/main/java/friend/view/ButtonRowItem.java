/*
 * Shows one button with view type 6. Unlike the action and icon-text rows, this item attaches its
 * listener to the button itself in bindHolder, and the row reports false from isClickable.
 */
package friend.view;

import android.view.View;
import android.widget.Button;

import app.ui.list.ListItem;
import app.ui.list.ListItemHolder;

import com.google.googlenav.ui.ParentScreen;

/**
 * A row holding a single button.
 */
public class ButtonRowItem implements ListItem {
  private final String label;
  private final View.OnClickListener clickListener;

  public ButtonRowItem(String label, View.OnClickListener clickListener) {
    this.label = label;
    this.clickListener = clickListener;
  }

  @Override
  public void bindHolder(ParentScreen parent, ListItemHolder holder) {
    ButtonRowHolder row = (ButtonRowHolder) holder;
    row.button.setText(label);
    // Runs on every bind, so a recycled button takes this item's listener; a null listener removes
    // any earlier one.
    row.button.setOnClickListener(clickListener);
  }

  @Override
  public ListItemHolder createHolder(View view) {
    ButtonRowHolder holder = new ButtonRowHolder();
    holder.button = (Button) view.findViewById(2131755608);
    return holder;
  }

  @Override
  public int getViewType() {
    return 6;
  }

  @Override
  public int getLayoutId() {
    return 2130968759;
  }

  @Override
  public boolean isClickable() {
    return false;
  }
}
