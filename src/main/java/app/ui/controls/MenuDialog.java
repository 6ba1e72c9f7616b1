/*
 * Dialog that inflates a layout holding a list, fills the list from BubbleMenu.buildItems and
 * routes taps through MenuItemClickListener to the menu's host.
 */
package app.ui.controls;

import com.google.android.apps.maps.R;

import android.view.View;
import android.widget.ListView;

import com.google.googlenav.Strings;

import text.StringFormat;

public class MenuDialog extends com.google.googlenav.ui.view.dialog.BaseListDialog {

  final BubbleMenu menu;

  public MenuDialog(BubbleMenu bubbleMenu,
      DetailsSource p) {
    super(p);
    this.menu = bubbleMenu;
  }

  @Override
  protected View createContentView() {
    View view = getLayoutInflater().inflate(R.layout.menu_dialog, null);
    ListView list = (ListView) view.findViewById(R.id.dialog_list);
    list.setAdapter(menu.buildItems(getContext()));
    list.setOnItemClickListener(new MenuItemClickListener(menu));
    return view;
  }

  @Override
  public String getDescription() {
    // The description is the base string, with the menu's subtitle on a second line when there is
    // one; a null or empty subtitle leaves it unchanged.
    String desc = Strings.get(236);
    String sub = menu.getSubtitle();
    if (!StringFormat.isEmpty(sub)) {
      desc = desc + "\n" + sub;
    }
    return desc;
  }
}
