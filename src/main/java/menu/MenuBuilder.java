package menu;

import app.menu.MenuHelper;

/** Makes the options menu's entries, titled as the menu titles its items. */
public class MenuBuilder {
  public MenuEntry createEntry(int id) {
    return new MenuEntry(id, MenuHelper.getTitleForId(id));
  }
}
