/*
 * Shows a page of place results as a map layer with a list dialog, keeping the map centre in step
 * with the segmented model's selection. Selection starts at the model's initial index, and arrow
 * navigation moves it one step within bounds. Confirming a place that still needs confirmation
 * first sends a PlaceConfirmRequest, whose ConfirmCallback calls finishSelection. Back navigation
 * follows the wizard manager's current state, and overlays draw the model's range with the current
 * part in the owner's colour and the rest grey.
 */
package app.ui.controls;

import com.google.android.apps.maps.R;

import com.google.googlenav.AppConfig;
import com.google.googlenav.FriendDataSource;
import com.google.googlenav.FriendRecord;
import com.google.googlenav.LayerItem;
import com.google.googlenav.PlaceConfirmRequest;
import com.google.googlenav.PlaceResult;
import com.google.googlenav.QueryNormalizer;
import com.google.googlenav.SegmentRange;
import com.google.googlenav.SegmentedModel;
import com.google.googlenav.ui.LayerOwner;
import com.google.googlenav.ui.MapOverlay;
import com.google.googlenav.ui.PathOverlay;
import com.google.googlenav.ui.SegmentPathOverlay;
import com.google.googlenav.ui.UiController;
import com.google.googlenav.ui.view.dialog.PlaceListDialog;
import com.google.googlenav.ui.wizard.BackState;

import geo.LatLng;
import app.map.view.MapController;
import map.Projection;
import event.WizardEvent;
import com.google.googlenav.AsyncTasks.TaskDispatcher;

import java.util.List;

public class PlaceListPage extends BaseLayerScreen {

  protected PlaceListPage(UiController dir,
      Projection data, MapController main,
      LayerOwner parent, FriendDataSource view) {
    super(dir, data, main, parent, view);
  }

  @Override
  protected boolean onShow() {
    setDisplayMode((byte) 3);
    return super.onShow();
  }

  @Override
  protected boolean handleKeyEvent(
      WizardEvent event) {

    boolean result = true;
    // Key code 35 with command 13 opens view 38 while no dialog is shown. Command 8 goes back,
    // since handlesBack is always true here, and other keys are left unhandled.
    if (event.getKeyCode() == 35
        && event.getCommand() == 13
        && !isDialogShown()) {
      pushView(
          38,
          null);
    } else if ((event.getCommand() == 8) && handlesBack()) {
      goBack();
    } else {
      result = false;
    }
    return result;
  }

  /**
   * The layer is removed before the manager is asked for its active layer, so the restored view
   * state belongs to whichever layer is now active, if any.
   */
  private void closeDialog() {
    detach();
    MapLayer layer = controller.getLayerManager().getActiveLayer();
    if (layer != null) {
      layer.restoreViewState();
    }
  }

  public void detach() {
    controller.getLayerManager().removeLayer(this);
  }

  @Override
  public int getOffsetX(
      LayerItem point) {

    return 0;
  }

  @Override
  public int getOffsetY(
      LayerItem point) {

    return 0;
  }

  @Override
  public boolean handlesBack() {
    return true;
  }

  @Override
  public void onRemoved(boolean destroying) {
  }

  @Override
  public void onPause() {
    // View state is saved before pausing and restored after resuming, so the map returns to where
    // this page left it.
    saveViewState();
    super.onPause();
  }

  @Override
  public boolean onResume() {
    boolean resumed = super.onResume();
    restoreViewState();
    return resumed;
  }

  @Override
  protected void setModel(FriendDataSource view) {
    this.dataSource = view;
    // A negative initial index falls back to the first item. The data source must be a
    // SegmentedModel, and it needs a selected item, because showSelectedItem reads that item's
    // location.
    int selected = ((SegmentedModel) dataSource)
        .getInitialIndex();
    selectItem((selected < 0) ? 0 : selected);
    showSelectedItem();
  }

  private void showSelectedItem() {
    // Centres the map on the selected item.
    LatLng place = dataSource.getSelectedItem().getLocation();
    mapView.setCenter(place);

  }

  @Override
  protected void createDialog() {
    dialog = new PlaceListDialog(this);
  }

  @Override
  public boolean handleNavigation(WizardEvent event) {

    boolean result = false;
    if (!isDialogShown()) {
      int key = event.getNavigationCode();
      if (key == 54
          || key == 52) {

        // Key 54 moves the selection down and 52 moves it up, clamped to the list: with 5 items,
        // index 4 stays 4 and index 0 stays 0. If canScroll is false the index is kept, and a
        // missing selection (-1) becomes 0.
        int selected = dataSource.getSelectedIndex();
        boolean ascending = canScroll();
        if (ascending) {
          if (key == 54) {
            selected = Math.min(
                selected + 1,
                dataSource.getItemCount() - 1);
          } else {
            selected = Math.max(
                selected - 1, 0);
          }
        }

        selected = (selected < 0) ? 0
            : selected;
        // The change is marked as coming from navigation (source 1) before selecting; then the
        // view is refreshed and the map re-centred.
        dataSource.setSelectionSource((byte) 1);
        selectItem(selected);
        refreshView();
        refreshList(true);
        result = true;
      }
    }

    return result;
  }

  /**
   * Touch UI updates the map itself; other UIs re-centre on the selected item's location, adjusted
   * for the current zoom level.
   */
  protected void refreshList(
      boolean refreshMap) {
    if (AppConfig.getInstance()
        .usesTouchUi()) {
      updateMap(refreshMap);
    } else {
      mapView
          .setCenter(adjustCenter(dataSource.getSelectedItem()
              .getLocation(), mapView.getZoomLevel()));
    }
  }

  @Override
  public void goBack() {
    BackState state = controller.getWizardManager()
        .getCurrentState();

    // State 0 closes the page and restores the active layer's view. State 31 detaches and returns
    // to the query context with its first result selected, in display mode 2. States 37, 38 and 39
    // reach view 0 by push, switch or open respectively, and any other state does nothing.
    switch (state.getState()) {
    case 0:
      closeDialog();
      break;
    case 31:
      detach();
      ((QueryNormalizer) state
          .getContext())
          .setSelectedIndex(0);
      controller.showModel(
          state.getContext(),
          (byte) 2);
      break;
    case 37:
      pushView(
          0,
          null);
      break;
    case 38:
      switchToView(
          0,
          null);
      break;
    case 39:
      openView(
          0,
          (Object) null);
      break;
    default:
      break;
    }
  }

  @Override
  public boolean handleAction(int action,
      int index, Object info) {

    boolean handled;
    switch (action) {
    case 1:
      // Action 1 goes to view 37 while the dialog is shown and to 39 otherwise; every other action
      // goes to the superclass.
      int targetPage = isDialogShown() ? 37
          : 39;
      switchToView(targetPage, null);
      handled = true;
      break;
    default:
      handled = super.handleAction(action,
          index, info);
      break;
    }

    return handled;
  }

  @Override
  protected void confirmSelection() {
    FriendRecord place = getCurrentPlace();
    // Places flagged for confirmation are confirmed asynchronously, and finishSelection runs only
    // on success through ConfirmCallback; unflagged places finish at once.
    if (place.needsConfirmation()) {
      TaskDispatcher.getInstance().add(
          new PlaceConfirmRequest(
              place, new ConfirmCallback(this, place)));
    } else {
      finishSelection();
    }
  }

  private FriendRecord getCurrentPlace() {
    return ((PlaceResult) dataSource.getSelectedItem()).getPlace();
  }

  /**
   * Pushes view 38 onto the wizard before the superclass confirmation runs.
   */
  final void finishSelection() {
    controller
        .getWizardManager()
        .push(
            createViewAction(
                38,
                null));
    super.confirmSelection();
  }

  @Override
  public int getLayerType() {
    return 24;
  }

  @Override
  public MapOverlay[] getOverlays() {
    SegmentedModel model = (SegmentedModel) dataSource;
    SegmentRange bounds = model.getRange();

    List pageList = model.getPages();
    PlaceResult[] pages = (PlaceResult[]) pageList
        .toArray(new PlaceResult[pageList
            .size()]);

    int startOfCurrent = bounds.getStart();
    int endOfCurrent = bounds.getEnd();
    int color = model.getOwner().getStyle().getColor();

    // A negative end builds two overlays: grey with arguments (0, start+1) and coloured with
    // (start, length). Otherwise the coloured one stops at end+1 and a third grey one follows from
    // end to length. For example, start 2, end 5 and length 9 give (0,3), (2,6) and (5,9); only
    // the first uses lineStyle(true).
    PathOverlay[] highlights = endOfCurrent < 0 ? new PathOverlay[] {
        new SegmentPathOverlay(pages, 0,
            startOfCurrent + 1, bounds,
            0xFF888888,
            SegmentPathOverlay.lineStyle(true)),
        new SegmentPathOverlay(pages, startOfCurrent,
            bounds.getLength(), bounds, color,
            SegmentPathOverlay.lineStyle(false)), }
        : new PathOverlay[] {
            new SegmentPathOverlay(pages, 0,
                startOfCurrent + 1,
                bounds, 0xFF888888,
                SegmentPathOverlay.lineStyle(true)),

            new SegmentPathOverlay(pages,
                startOfCurrent,
                endOfCurrent + 1,
                bounds, color,
                SegmentPathOverlay.lineStyle(false)),

            new SegmentPathOverlay(pages,
                endOfCurrent,
                bounds.getLength(), bounds,
                0xFF888888,
                SegmentPathOverlay.lineStyle(false)), };
    return highlights;
  }

  public void resume() {
    // State is reset and the layer re-shown before the map is centred on the selected item.
    resetState();
    controller.getLayerManager().showLayer(this);
    showSelectedItem();
  }

  @Override
  public int getLayoutId() {
    return R.layout.listingview;
  }

}
