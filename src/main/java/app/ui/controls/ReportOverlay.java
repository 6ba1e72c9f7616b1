/*
 * Details layer for a query's results that also acts as callbacks for a details dialog. Creating
 * items opens a DialogScreen and starts loading: a LoadTask on the controller's TaskRunner calls
 * loadDetails, which maps each query result through LocationMapper and delivers the list to
 * detailsView. When items are destroyed while the selected record has cards, a DetailsDialog from
 * the factory replaces detailsView. refreshDetails re-shows that dialog, and dismissing or
 * cancelling it closes the details.
 */
package app.ui.controls;

import com.google.android.apps.common.offerslib.OfferViewMode;
import com.google.googlenav.AppConfig;
import com.google.googlenav.QueryNormalizer;
import com.google.googlenav.QueryOptions;
import com.google.googlenav.QueryOptionsBuilder;
import com.google.googlenav.StackPair;
import com.google.googlenav.actionbar.ActionBarState;
import com.google.googlenav.offers.OfferLibraryManager;
import com.google.googlenav.offers.OfferSyncHelper;
import com.google.googlenav.ui.UiController;
import com.google.googlenav.ui.LayerOwner;
import com.google.googlenav.offers.DialogFactory;
import com.google.googlenav.ui.view.dialog.DialogCallbacks;
import com.google.googlenav.ui.view.dialog.DialogScreen;
import com.google.googlenav.ui.view.dialog.DetailsDialog;
import app.map.view.MapController;
import map.Projection;
import map.ViewConfig;
import net.Callback;
import tasks.TaskRunner;

import java.util.Arrays;

public class ReportOverlay extends DetailsSource implements DialogCallbacks {
  
  private DialogFactory dialogFactory;
  
  public ReportOverlay(UiController controller, Projection projection,
      MapController mapController, LayerOwner viewState, QueryNormalizer layerSet, ViewConfig sync,
      DialogFactory dialogFactory) {
    super(controller, projection, mapController, viewState, layerSet, sync, 6);
    this.dialogFactory = dialogFactory;
  }

  public ReportOverlay(UiController controller, Projection projection,
      MapController mapController, LayerOwner viewState, StackPair stackPair, QueryNormalizer layerSet,
      ViewConfig sync, DialogFactory dialogFactory) {
    super(controller, projection, mapController, viewState, stackPair, layerSet, sync, 6);
    this.dialogFactory = dialogFactory;
  }
  
  @Override
  public int getLayerType() {
    return 26;
  }

  @Override
  public int getViewStateId() {
    return 11;
  }
  
  @Override
  protected boolean showsCards() {
    return true;
  }  

  @Override
  protected boolean requestInitialFocus(boolean takeInitialFocus) {
    return false;
  }

  @Override
  protected boolean acceptsQuery(QueryNormalizer query) {
    return true;
  }

  @Override
  public boolean isBlocking() {
    return false;
  }
  
  @Override
  protected void onDestroyItems() {
    // With no cards the default teardown runs; otherwise the dialog shows the selected record and
    // the bubble is hidden.
    if (getSelectedRecord().getCardCount() <= 0) {
      super.onDestroyItems();
    } else {
      DetailsDialog dialog = dialogFactory.create(this);
      dialog.show(getSelectedRecord(), 0);
      hideBubble();
      detailsView = dialog;
    }
  }

  @Override
  protected void onCreateItems() {
    // detailsView must exist before startLoading, since loadDetails delivers the results to it.
    setExpanded(false);
    detailsView = new DialogScreen(this);
    startLoading();
  }

  @Override
  protected void startLoading() {
    TaskRunner runner = controller.getTaskRunner();
    // Without a runner nothing is loaded and the DialogScreen stays empty.
    if (runner != null) {
      LoadTask reportTask = new LoadTask(this, runner);
      reportTask.start();
    }
  }

  final void loadDetails() {
    QueryNormalizer query = getQuery();

    // The casts require detailsView to be a Callback at this point, as the DialogScreen from
    // onCreateItems is.
    listLoader.load(Arrays.asList(query.getResults()), new LocationMapper(this),
        (Callback) detailsView);
  }
  
  @Override
  public boolean handleAction(int key, int action, Object source) {
    getQuery();

    boolean handled = true;

    switch(key) {
      case 1903:
        controller.getDialogManager().show(detailsView);
        break;
      case 700:
        // Opening an item by hand turns off autoOpen and records the item at index action as the
        // one clicked.
        autoOpen = false;
        clickedIndex = action;
        logEvent("o", "");
        openItem(action);
        break;
      default:
        // Unknown keys go to the superclass, and its result is returned.
        handled = super.handleAction(key, action, source);
        break;
    }
    return handled;
  }

  @Override
  public void onDismiss(DetailsDialog view) {
    ActionBarState.getInstance().invalidate();
    closeDetails();
  }

  @Override
  public boolean onCancel(DetailsDialog view) {
    ActionBarState.getInstance().invalidate();
    closeDetails();
    return true;
  }
  
  @Override
  public boolean onBack(DetailsDialog view) {
    // Returning false leaves back handling to the default behaviour.
    return false;
  }

  @Override
  protected QueryNormalizer buildQuery() {
    // Copies the current options with pagination off and builds a query with the same query
    // string, bound to this layer.
    QueryOptions options = (new QueryOptionsBuilder(getQuery().getOptions()))
    .setPaginated(false)
    .build();
    QueryNormalizer query = (getQuery().withOptions(options, getQuery().getQueryString(), this));
    return query;
  }
  

  @Override
  public void refreshDetails() {
    // Nothing is refreshed unless the details are open on a visible layer.
    if (detailsView != null && isVisible() && isDetailsShowing()) {
      if (detailsView instanceof DetailsDialog) {
        ((DetailsDialog) detailsView).show(getSelectedRecord(), 0);
      } else {
        super.refreshDetails();
      }
    }
  }
  
  @Override
  public int getMenuResource() {
    // With an action bar, the choice of menu depends on whether there are more items than one;
    // without one, the inherited menu is used.
    return AppConfig.getInstance().hasActionBar() ?  items.size() > 1 
        ? 2131820560 : 2131820561 
        : super.getMenuResource();
  }
  
  @Override
  protected void onItemHidden(int key, Object source) {
    super.onItemHidden(key, source);
    // Hiding an item cancels all pending requests and offer loads.
    controller.getRequestQueue().cancelAll();
    OfferLibraryManager.getInstance().cancelAll();
  }

  @Override
  protected void onItemShown(int key, Object source) {
    super.onItemShown(key, source);
    OfferSyncHelper.showOffers(getQuery(),
        OfferViewMode.MAP_VIEW.toString());
  }
  
}
