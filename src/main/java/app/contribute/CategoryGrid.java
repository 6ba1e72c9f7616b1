/*
 * Builds a grid of category tiles inside a vertical layout, four tiles per row. bind stores the
 * target layout and builds the tiles, and update swaps in a new category list and rebuilds. Each
 * rebuild drops the old cells and views and makes one CategoryCell per category, with an icon
 * looked up by its lowercase name. It then binds the cells into freshly inflated row layouts. A
 * category with no mapped icon gets the general teardrop icon plus the uppercase first letter of
 * its name.
 */
package app.contribute;

import com.google.android.apps.maps.R;

import android.view.View;
import android.widget.LinearLayout;

import com.google.googlenav.Strings;
import com.google.googlenav.ui.MapContext;
import com.google.googlenav.ui.wizard.CategoryEntry;
import com.google.googlenav.ui.wizard.ContributeNavigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CategoryGrid {

  /**
   * Cells from the latest rebuild, in category order; layoutRows binds them in this order.
   */
  private List cells = new ArrayList();

  private List categories;

  private LinearLayout gridLayout;

  /**
   * Maps lowercased localized category names to icon resource ids; it is built once per grid.
   */
  private Map iconByKey = buildIconMap();

  public CategoryGrid(List categories) {
    this.categories = categories;
  }

  public void bind(ContributeNavigator controller, View containerView) {
    gridLayout = (LinearLayout) containerView.findViewById(R.id.category_list);

    rebuild(controller);
  }

  public void update(ContributeNavigator controller, List categories) {
    this.categories = categories;
    rebuild(controller);
  }

  /**
   * Does nothing until bind has supplied the layout, so an update called before bind only stores
   * the new list.
   */
  private void rebuild(ContributeNavigator controller) {
    if (gridLayout == null) {
      return;
    }

    cells.clear();
    gridLayout.removeAllViews();

    createCells(controller);
    layoutRows();
  }

  private void createCells(ContributeNavigator controller) {
    CategoryClickListener clickListener = new CategoryClickListener(this, controller);
    CategoryLongClickListener longClickListener = new CategoryLongClickListener(this, controller);

    Iterator iter = categories.iterator();
    while(iter.hasNext()) {
      CategoryEntry entry = (CategoryEntry) iter.next();
      // Only the fallback icon gets an initial. For example, a category named "bakery" with no
      // mapping gets "B". An empty name throws here on charAt(0).
      String general = iconFor(entry) == R.drawable.place_teardrop_general ?
          Character.toString(entry.name.charAt(0)).toUpperCase() : null;
      CategoryCell cell = new CategoryCell(
          iconFor(entry), general, entry.name, entry, clickListener, longClickListener);

      cells.add(cell);
    }
  }

  private void layoutRows() {
    LinearLayout row = null;

    // pos is the slot within the current row. A new row is inflated when pos is 0, and after slot
    // 3 pos is reset to -1 so the loop increment brings it back to 0. With 6 cells, cells 0-3 fill
    // row one and cells 4-5 fill the first two slots of row two.
    for (int n = 0, pos = 0; n < cells.size(); n++, pos++) {
      if (pos == 0) {
        row = (LinearLayout) MapContext.inflate(R.layout.contribute_category_row, null, false);
        gridLayout.addView(row);
      }

      CategoryCell cell = (CategoryCell) cells.get(n);
      // The row layout must hold at least four child views, one per slot. Unused slots in the last
      // row stay as they were inflated.
      cell.bind(row.getChildAt(pos));

      if (pos == 3) {
        pos = -1;
      }
    }
  }

  private int iconFor(CategoryEntry entry) {
    return lookupIcon(iconByKey, entry);
  }

  /**
   * Matches on the lowercased entry name, so "Bar" and "bar" find the same icon. Any name not in
   * the map falls back to the general teardrop icon.
   */
  public static int lookupIcon(Map iconForCategory, CategoryEntry entry) {
    Integer iconRes = (Integer) iconForCategory.get(entry.name.toLowerCase());
    return iconRes == null ? R.drawable.place_teardrop_general : iconRes.intValue();
  }

  /**
   * Keys are lowercased here to match the lowercasing in lookupIcon. If two localized strings
   * lowercase to the same text, the later put overwrites the earlier one.
   */
  public static Map buildIconMap() {
    Map mappings = new HashMap();

    mappings.put(Strings.get(911).toLowerCase(), R.drawable.category_icon_restaurant);
    mappings.put(Strings.get(912).toLowerCase(), R.drawable.category_icon_bar);
    mappings.put(Strings.get(913).toLowerCase(), R.drawable.category_icon_coffee);
    mappings.put(Strings.get(914).toLowerCase(), R.drawable.category_icon_stores);
    mappings.put(Strings.get(916).toLowerCase(), R.drawable.category_icon_park);
    mappings.put(Strings.get(918).toLowerCase(), R.drawable.category_icon_museum);
    mappings.put(Strings.get(919).toLowerCase(), R.drawable.category_icon_movies);
    mappings.put(Strings.get(922).toLowerCase(), R.drawable.category_icon_hotel);
    mappings.put(Strings.get(923).toLowerCase(), R.drawable.category_icon_gas);

    return mappings;
  }
}
