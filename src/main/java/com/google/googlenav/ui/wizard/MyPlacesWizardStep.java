package com.google.googlenav.ui.wizard;

import android.view.View;
import android.widget.AdapterView;

import app.items.ItemDetails;
import app.items.PendingState;

import com.google.android.maps.MapsActivity;
import com.google.googlenav.SearchRequestBuilder;
import com.google.googlenav.ui.UiController;
import com.google.googlenav.ui.view.ActionData;
import com.google.googlenav.ui.view.android.BaseListItem;

/**
 * My Places: the tabs of saved items (stars, recent, directions, my maps, ...). A tap on a place
 * shows it on the map, on a query searches it again, on a map opens the map.
 */
public class MyPlacesWizardStep extends ListWizardStep {

  public MyPlacesWizardStep(ActivityHost controller) {
    super(controller);
  }

  /** The name of the tab shown, or null when the step shows nothing. */
  public String getSelectedTab() {
    return view instanceof TabDialog ? ((TabDialog) view).getSelectedTab() : null;
  }

  @Override
  protected void handleItemClick(AdapterView<?> parent, View v, int position, long id) {
    Object row = parent.getItemAtPosition(position);
    if (!(row instanceof BaseListItem)) {
      return;
    }
    ActionData action = ((BaseListItem) row).getAction();
    UiController ui = ((MapsActivity) controller.getActivity()).getState().getUiController();
    switch (action.getActionId()) {
      case 1:
        exit();
        ui.getLayerManager().showItem(((PendingState) action.getData()).getName());
        break;
      case 2:
        exit();
        ui.startSearch(new SearchRequestBuilder().setQuery((String) action.getData()).build());
        break;
      case 4:
        exit();
        ItemDetails map = (ItemDetails) action.getData();
        host.openLink(map.getName(), map.getTitle());
        break;
      default:
        break;
    }
  }

  /** A long press on a saved place opens its entry editor over the list. */
  @Override
  protected boolean handleItemLongClick(AdapterView<?> parent, View v, int position, long id) {
    Object row = parent.getItemAtPosition(position);
    Object data = row instanceof BaseListItem ? ((BaseListItem) row).getAction().getData() : null;
    if (!(data instanceof ItemDetails)) {
      return false;
    }
    ItemDetails item = (ItemDetails) data;
    app.items.SuggestServices services = app.items.SuggestServices.getInstance();
    for (app.items.SuggestHandler store : new app.items.SuggestHandler[] {services.getStars(),
        services.getStarredPlaces(), services.getRecentPlaces(), services.getCheckins(),
        services.getRated()}) {
      if (store != null && store.getStore().getItem(item.getName()) != null) {
        controller.getEntryWizard().start(store, item);
        return true;
      }
    }
    return false;
  }
}
