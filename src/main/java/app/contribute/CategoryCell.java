/*
 * Holds the display data for one category tile and copies it onto a tile view: an icon, an initial
 * letter, a label and optional click and long-click listeners. The category object is stored as
 * the view's tag, which is how the shared click listeners learn which category was pressed.
 */
package app.contribute;

import com.google.android.apps.maps.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.googlenav.ui.wizard.CategoryEntry;

public class CategoryCell {

  private final int iconRes;

  private final String label;

  private final View.OnClickListener clickListener;

  private final View.OnLongClickListener longClickListener;

  private final CategoryEntry category;

  private final String initial;

  public CategoryCell(
      int iconRes,
      String initial,
      String label,
      CategoryEntry category,
      View.OnClickListener clickListener,
      View.OnLongClickListener longClickListener) {

    this.iconRes = iconRes;
    // A null label or initial becomes an empty string, so bind never passes null to setText.
    this.label = label == null ? "" : label;
    this.initial = initial == null ? "" : initial;
    this.clickListener = clickListener;
    this.longClickListener = longClickListener;
    this.category = category;
  }

  /**
   * Finds the icon, initial and text child views by id, so the container must come from a layout
   * that has all three. A listener is set only when it is non-null; a null listener leaves
   * whatever listener the view already had.
   */
  public View bind(View containerView) {
    containerView.setTag(category);
    ImageView imageView = (ImageView) containerView.findViewById(R.id.icon);
    TextView initialText = (TextView) containerView.findViewById(R.id.initial);
    TextView textView = (TextView) containerView.findViewById(R.id.text);
    imageView.setImageResource(iconRes);
    initialText.setText(initial);
    textView.setText(label);
    if (clickListener != null) {
      containerView.setOnClickListener(clickListener);
    }
    if (longClickListener != null) {
      containerView.setOnLongClickListener(longClickListener);
    }
    return containerView;
  }
}
