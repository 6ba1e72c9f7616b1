package com.google.googlenav.ui.wizard;

import com.google.googlenav.Strings;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.view.android.ViewDialog;
import com.google.wireless.googlenav.proto.j2me.PlacesCategoryProto;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import event.WizardEvent;
import event.WizardResult;
import eventlog.Logger;
import eventlog.Preferences;

/**
 * Main controller for place local search categories.
 *
 * <p>Provides the {@link CategoryEditDialog} to edit and/or delete an existing category and the
 * {@link CategoryPickerDialog} to add new categories.
 */
public class CategoryWizardStep extends WizardStep {
  /**
   * Custom category names are kept in saved order. A name's position is the id that
   * getAllCategories gives its entry.
   */
  private List customCategories;
  /**
   * Ids of default categories the user has hidden. Custom categories are never recorded here.
   */
  private Set hiddenCategories;
  /**
   * The static lists are built once when the class loads. resetCategories rebuilds the default and
   * optional lists but not extraCategories.
   */
  private static List defaultCategories = buildDefaultCategories();
  private static List optionalCategories = buildOptionalCategories();
  private static List extraCategories = buildExtraCategories();

  private ChangeCallback listener;

  protected CategoryWizardStep(ActivityHost context) {
    super(context);

    // Saved preferences are read in the constructor, so each new step starts from the last
    // persisted edits.
    loadCustomCategories();
    loadHiddenCategories();
  }

  protected void showView() {
    if (view != null) {
      view.show();
    }
  }

  protected void hideView() {
    // The callback is dropped on hide, so a listener from an earlier dialog is never run after the
    // step leaves.
    listener = null;
    super.hideView();
  }

  public void toggleCategory(CategoryEntry category) {
    if (category.isCustom) {
      // Custom entries carry their index in the custom list as id.
      customCategories.remove(category.id);
      // Custom ids are positions that are reassigned on every getAllCategories call, so entries
      // built before this removal must not be reused.
      dismissAndNotify(true);
      saveCustomCategories();
      Logger.log(87, "rm", Integer.toString(category.id));
    } else {
      // Adding an id that is already hidden leaves the set unchanged.
      hiddenCategories.add(category.id);
      dismissAndNotify(true);
      saveHiddenCategories();
      Logger.log(87, "hdn", Integer.toString(category.id));
    }
  }

  public void addCustomCategory(String item) {
    // The name is appended without a duplicate check and takes the next custom index.
    customCategories.add(item);
    Logger.log(87, "a", item);
    dismissAndNotify(true);
    saveCustomCategories();
  }

  public void reloadView() {
    dismissAndNotify(false);
  }

  private void dismissAndNotify(boolean notify) {
    // The callback fires only for real changes; reloadView passes false.
    if (notify && listener != null) {
      listener.onDone();
    }

    if (view != null) {
      view.dismiss();
      view = null;
    }

    // exit() runs hideView, which clears the listener, so the notification above must come first.
    exit();
  }

  /**
   * Show the edit dialog for the category item.
   *
   * @param category The category to edit
   * @param cb The listener for the edit activity
   */
  void showCategoryEdit(CategoryEntry category, ChangeCallback cb) {
    listener = cb;
    showDialog(new CategoryEditDialog(this, category));
  }

  /**
   * Show the Category pick dialog for the category item.
   *
   * @param cb The listener for the edit activity
   */
  protected void showCategoryPicker(ChangeCallback cb) {
    listener = cb;
    showDialog(new CategoryPickerDialog(this, getPickerCategories()));
  }

  /**
   * The new dialog is only stored here. It becomes visible when showView runs.
   */
  private void showDialog(ViewDialog d) {
    if (view != null && view.isShowing()) {
      view.hide();
    }
    view = d;
  }

  private void saveCustomCategories() {
    // Create a protocol buffer instance with all the categories
    ProtoBuf protobuf = new ProtoBuf(PlacesCategoryProto.CUSTOM_CATEGORIES);
    int count = customCategories.size();
    for (int i = 0; i < count; ++i) {
      // Field 1 is repeated, with one string per custom category in list order.
      protobuf.addString(1, (String) customCategories.get(i));
    }
    Preferences.write("PLACES_CUSTOM_CATEGORIES", protobuf);
  }

  private void saveHiddenCategories() {
    ProtoBuf protobuf = new ProtoBuf(PlacesCategoryProto.HIDDEN_CATEGORIES);
    Iterator iter = hiddenCategories.iterator();
    while (iter.hasNext()) {
      // HashSet iteration order is not fixed, so ids are saved in no particular order. Loading
      // back into a set makes that irrelevant.
      protobuf.addInt(1, ((Integer) iter.next()).intValue());
    }
    Preferences.write("PLACES_HIDDEN_CATEGORIES", protobuf);
  }

  private void loadCustomCategories() {
    customCategories = new ArrayList();
    ProtoBuf protobuf = new ProtoBuf(PlacesCategoryProto.CUSTOM_CATEGORIES);
    Preferences.read("PLACES_CUSTOM_CATEGORIES", protobuf);
    int count = protobuf.getCount(1);
    Logger.log(87, "n", String.valueOf(count));
    for (int i = 0; i < count; ++i) {
      // Positions are read back in saved order, which keeps custom ids stable between save and
      // load.
      customCategories.add(protobuf.getString(1, i));
    }
  }

  private void loadHiddenCategories() {
    hiddenCategories = new HashSet();
    ProtoBuf protobuf = new ProtoBuf(PlacesCategoryProto.HIDDEN_CATEGORIES);
    Preferences.read("PLACES_HIDDEN_CATEGORIES", protobuf);
    int count = protobuf.getCount(1);
    for (int i = 0; i < count; ++i) {
      // The int is boxed to Integer so that contains(defaultCategory.id) in getAllCategories
      // matches it.
      hiddenCategories.add(protobuf.getInt(1, i));
    }
  }

  public int onKeyEvent(WizardEvent event) {
    // Events of type 8 are turned into calls to the onBack() method
    int eventType = event.getType();
    if (eventType == 8) {
      onBack();
    }
    // Returns 3 whether or not the event caused a back action.
    return 3;
  }

  public int onGesture(WizardResult result) {
    return 3;
  }

  /**
   * Return a list containing the visible default categories followed by the custom categories.
   *
   * @return a List of CategoryEntry objects.
   */
  public List getAllCategories() {
    // Capacity is an upper bound, reached when no default category is hidden.
    List items = new ArrayList(defaultCategories.size() + customCategories.size());

    Iterator iter = defaultCategories.iterator();
    while (iter.hasNext()) {
      CategoryEntry defaultCategory = (CategoryEntry) iter.next();
      // Only default categories are filtered by the hidden set.
      if (!hiddenCategories.contains(defaultCategory.id)) {
        items.add(defaultCategory);
      }
    }

    int count = 0;
    iter = customCategories.iterator();
    while (iter.hasNext()) {
      // Custom ids run 0..n-1 in list order, matching the index toggleCategory removes. For
      // example, three custom names get ids 0, 1 and 2.
      items.add(new CategoryEntry((String) iter.next(), true, count++));
    }
    return items;
  }

  /**
   * Return a list containing the optional categories that are not yet displayed.
   *
   * @return a List of CategoryEntry objects.
   */
  public List getAvailableCategories() {
    List categories = getAllCategories();
    Set names = new HashSet();

    // Get a list of names already given out
    Iterator iter = categories.iterator();
    while (iter.hasNext()) {
      CategoryEntry category = (CategoryEntry) iter.next();
      names.add(category.name);
    }
    // Add any of the optional categories not being used
    List results = new ArrayList(optionalCategories.size());
    // Matching is by name, not id, so an optional category whose name equals a custom one is left
    // out.
    addMissing(names, optionalCategories, results);

    return results;
  }

  /**
   * Return a list containing all possible predefined categories (including
   * optional, extra, and default categories) minus categories that are already
   * displayed.
   *
   * @return a List of CategoryEntry objects.
   */
  private List getPickerCategories() {
    List categories = getAllCategories();
    Set names = new HashSet();

    // Get a list of names already given out
    Iterator iter = categories.iterator();
    while (iter.hasNext()) {
      CategoryEntry category = (CategoryEntry) iter.next();
      names.add(category.name);
    }

    // Add any of the predefined categories not being used
    List results = new ArrayList(
        optionalCategories.size() + extraCategories.size() + defaultCategories.size());
    // Order is extra, then optional, then default. Hidden defaults are offered again last, since
    // their names are no longer in use.
    addMissing(names, extraCategories, results);
    addMissing(names, optionalCategories, results);
    addMissing(names, defaultCategories, results);
    return results;
  }

  /**
   * Adds the categories from the first list whose names are not in use to the second list.
   *
   * @param usedNames A set of the names currently in use
   * @param fullCategories A list of the possible categories to extract unused categories from
   * @param missingCategories The output list of unused categories
   */
  private static void addMissing(Set usedNames, List fullCategories, List missingCategories) {
    Iterator iter = fullCategories.iterator();
    while (iter.hasNext()) {
      CategoryEntry category = (CategoryEntry) iter.next();
      if (!usedNames.contains(category.name)) {
        missingCategories.add(category);
      }
    }
  }

  /**
   * Default ids are 0, 1, 2 and 4. Id 3 belongs to the optional list.
   */
  private static List buildDefaultCategories() {
    List items = new ArrayList(4);
    items.add(new CategoryEntry(Strings.get(922), false, 0));
    items.add(new CategoryEntry(Strings.get(916), false, 1));
    items.add(new CategoryEntry(Strings.get(913), false, 2));
    items.add(new CategoryEntry(Strings.get(912), false, 4));
    return items;
  }

  private static List buildOptionalCategories() {
    List items = new ArrayList(6);
    items.add(new CategoryEntry(Strings.get(917), false, 8));
    items.add(new CategoryEntry(Strings.get(911), false, 5));
    items.add(new CategoryEntry(Strings.get(918), false, 6));
    items.add(new CategoryEntry(Strings.get(919), false, 3));
    items.add(new CategoryEntry(Strings.get(921), false, 10));
    items.add(new CategoryEntry(Strings.get(925), false, 9));
    return items;
  }

  private static List buildExtraCategories() {
    List items = new ArrayList(3);
    items.add(new CategoryEntry(Strings.get(920), false, 11));
    items.add(new CategoryEntry(Strings.get(914), false, 12));
    items.add(new CategoryEntry(Strings.get(923), false, 13));
    return items;
  }

  /** Rebuilds the default and optional category lists. */
  public static void resetCategories() {
    // extraCategories is not rebuilt here.
    defaultCategories = buildDefaultCategories();
    optionalCategories = buildOptionalCategories();
  }
}
