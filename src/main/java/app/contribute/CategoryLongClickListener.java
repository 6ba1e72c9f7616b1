/*
 * Sends a long press on a category tile to the navigator, using the category stored as the view's
 * tag. One instance is shared by all tiles of a grid.
 */
package app.contribute;

import android.view.View;

import com.google.googlenav.ui.wizard.CategoryEntry;
import com.google.googlenav.ui.wizard.ContributeNavigator;

class CategoryLongClickListener  implements View.OnLongClickListener {

  final CategoryGrid owner;

  final ContributeNavigator navigator;

  CategoryLongClickListener(CategoryGrid owner, ContributeNavigator navigator) {
    this.owner = owner;
    this.navigator = navigator;
  }

  @Override
  public boolean onLongClick(View v) {
    CategoryEntry category = (CategoryEntry) v.getTag();
    navigator.longPressCategory(category);
    // Returning true marks the long press as handled, so the view system does not treat it as a
    // normal click as well.
    return true;
  }
}
