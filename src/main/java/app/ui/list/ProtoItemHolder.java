/*
 * Holds a row's root view and finds its picture, title and subtitle views under it by the
 * platform's icon, text1 and text2 ids.
 */
package app.ui.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** The views of a ProtoItemRow (layout sponsored_list_item_row): picture, title, subtitle. */
public class ProtoItemHolder implements ListItemHolder {
  private final View root;

  public ProtoItemHolder(View root) {
    this.root = root;
  }

  public View getRootView() {
    return root;
  }

  /**
   * Each getter searches the view tree again on every call; nothing is kept.
   */
  public ImageView getImageView() {
    return (ImageView) root.findViewById(android.R.id.icon);
  }

  public TextView getTitleView() {
    return (TextView) root.findViewById(android.R.id.text1);
  }

  public TextView getSubtitleView() {
    return (TextView) root.findViewById(android.R.id.text2);
  }
}
