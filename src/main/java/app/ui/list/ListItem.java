package app.ui.list;

import android.view.View;

import com.google.googlenav.ui.ParentScreen;

/**
 * One row of a ListItemAdapter list: its layout, whether it can be selected, its view type, and the
 * holder it creates for its row view and binds. Rows spell these members in several ways; each
 * spelling below falls through to the next, so a row implements whichever one it names.
 */
public interface ListItem {

  default int getLayoutId() {
    return getLayout();
  }

  default int getLayout() {
    return getLayoutResId();
  }

  default int getLayoutResId() {
    throw new UnsupportedOperationException("no layout: " + getClass().getName());
  }

  default boolean isSelectable() {
    return isClickable();
  }

  default boolean isClickable() {
    return isEnabled();
  }

  default boolean isEnabled() {
    return isDividerVisible();
  }

  default boolean isDividerVisible() {
    return false;
  }

  default int getViewType() {
    return getType();
  }

  default int getType() {
    return getItemType();
  }

  default int getItemType() {
    return getIndex();
  }

  default int getIndex() {
    return getId();
  }

  default int getId() {
    return getViewTypeCount();
  }

  default int getViewTypeCount() {
    return 0;
  }

  default ListItemHolder createViewHolder(View view) {
    return createHolder(view);
  }

  default ListItemHolder createHolder(View view) {
    throw new UnsupportedOperationException("no holder: " + getClass().getName());
  }

  default void bindViewHolder(ParentScreen screen, ListItemHolder holder) {
    bindHolder(screen, holder);
  }

  default void bindHolder(ParentScreen screen, ListItemHolder holder) {
    bind(screen, holder);
  }

  default void bind(ParentScreen screen, ListItemHolder holder) {
    bindView(screen, holder);
  }

  default void bindView(ParentScreen screen, ListItemHolder holder) {
  }
}
