package app.ui.list;

import android.view.View;

/**
 * A list row that names the making of its holder createViewHolder: a row view's createHolder comes
 * to it.
 */
public interface ListItemBinder extends ListItem {

  @Override
  ListItemHolder createViewHolder(View view);

  @Override
  default ListItemHolder createHolder(View view) {
    return createViewHolder(view);
  }
}
