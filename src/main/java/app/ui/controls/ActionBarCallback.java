/*
 * Ties the action bar search view to a MainMenuController. Search is always on, and each typed
 * query becomes one selectable suggestion whose text is a localized format filled with the query.
 * Back removes the search layer in SEARCH mode, or otherwise hides a showing search bar. Picking a
 * suggestion that has a label stars that label on the map. The callback only reads the
 * controller's menuMode, layerManager and screen fields, so it follows whatever menu was last
 * created.
 */
package app.ui.controls;

import com.google.android.maps.MapsActivity;
import ranked.SuggestionBuilder;
import ranked.Record;
import com.google.googlenav.Strings;
import com.google.googlenav.ui.MapContext;
import com.google.googlenav.actionbar.ActionBarListener;
import text.StringFormat;
import ranked.Record;

/**
 * Callback for the action bar search view.
 */
class ActionBarCallback implements ActionBarListener {

  /** The host of this handler. */
  final MainMenuController menuHandler;

  /** Constructor. */
  ActionBarCallback(MainMenuController handler) {
    this.menuHandler = handler;
  }

  @Override
  public boolean isSearchEnabled() {
    return true;
  }

  @Override
  public Record createSuggestion(String query) {
    return new SuggestionBuilder()
        .setQuery(query)
        .setType(2)
        .setCount(0)
        .setTag("22")
        .setDisplay(StringFormat.format(Strings.getString(1268),
            new String[] {query}))
        .setSelectable(true)
        .build();
  }

  @Override
  public boolean onQuerySubmitted(String query) {
    // Returning false reports the submission as not consumed by this callback.
    return false;
  }

  @Override
  public void onBackPressed() {
    // menuMode is set by the controller when it creates the menu, so this branch follows the menu
    // that was last inflated.
    if (menuHandler.menuMode == MenuMode.SEARCH) {
      DetailsSource search = menuHandler.layerManager.getSearchLayer();

      menuHandler.layerManager.removeLayer(search);
    } else {
      if (menuHandler.screen.getSearchBar().isShowing()) {
        menuHandler.screen.getSearchBar().hide();
      }
    }
  }

  @Override
  public boolean onSuggestionSelected(Record record) {
    String label = record.getLabel();
    // A suggestion without a label has nothing to show, so false reports it as not handled.
    if (label == null) {
      return false;
    }

    MapsActivity mapsActivity = MapsActivity.getMapsActivity(MapContext.getCurrent());
    mapsActivity.showStarOnMap(label);
    return true;
  }


}
