/*
 * Sends a tap on any category tile to the navigator, reading the chosen category from the tag that
 * CategoryCell.bind stored on the tapped view. One instance serves every tile of a grid.
 */
package app.contribute;

import android.view.View;

import com.google.googlenav.ui.wizard.CategoryEntry;
import com.google.googlenav.ui.wizard.ContributeNavigator;

class CategoryClickListener implements View.OnClickListener {

  final CategoryGrid owner;

  final ContributeNavigator navigator;

  CategoryClickListener(CategoryGrid owner, ContributeNavigator navigator) {
    this.owner = owner;
    this.navigator = navigator;
  }

  @Override
  public void onClick(View v) {
    CategoryEntry category = (CategoryEntry) v.getTag();
    navigator.selectCategory(category);
  }
}
