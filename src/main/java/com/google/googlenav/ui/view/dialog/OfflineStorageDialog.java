/*
 * Lists offline map areas in a TaskRunner adapter and handles the OfflineAreaManager's updates
 * while the dialog is resumed. Each onOfflineDataUpdate copies the request's present fields into
 * the dialog's state, derives a status string, and posts an OfflineUpdateTask carrying the request
 * to the UI thread handler. Tapping an area fits the map to it and shows it in the prefetch
 * overlay. A long press offers rename or delete dialogs, whose OK buttons hand the EditText or the
 * area to RenameAreaListener and DeleteAreaListener.
 */
package com.google.googlenav.ui.view.dialog;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.apps.maps.R;
import app.offline.OfflineArea;
import app.offline.OfflineAreaManager;
import app.offline.OfflineDataListener;
import app.offline.OfflineDataRequest;
import geo.LatLng;
import mapframework.ZoomLevel;
import com.google.googlenav.AppConfig;
import com.google.googlenav.Strings;
import com.google.googlenav.actionbar.ActionBarState;
import com.google.googlenav.android.AndroidSuggestListener;
import com.google.googlenav.prefetch.android.PrefetchRegion;
import com.google.googlenav.ui.MapContext;
import com.google.googlenav.ui.UiController;
import com.google.googlenav.ui.view.TouchscreenButtons;
import com.google.googlenav.ui.view.android.BaseDialog;
import com.google.googlenav.ui.wizard.ActivityHost;

import java.text.DateFormat;

public class OfflineStorageDialog extends BaseDialog implements OfflineDataListener {

  /**
   * Written by the update listener and read by getStatusText; volatile makes a write from one
   * thread visible to reads from another.
   */
  private volatile int totalBytes;
  private volatile int usedBytes;
  volatile int storageLevel;
  String storageStatus;

  final OfflineAreaManager offlineDataManager;
  int selectedIndex = -1;
  OfflineArea selectedItem;
  final DateFormat dateFormat;
  TaskRunner adapter;
  final ActivityHost host;
  LayoutInflater inflater;
  static final OfflineArea EMPTY_ITEM = new OfflineArea(null, null, 0, null);

  public OfflineStorageDialog(ActivityHost host) {
    super(2131689496);
    this.host = host;
    offlineDataManager = OfflineAreaManager.awaitInstance();
    dateFormat = android.text.format.DateFormat.getDateFormat(getContext());
  }

  final AndroidSuggestListener getUiHandler() {
    return activity.getUiThreadHandler();
  }

  @Override
  public void onOfflineDataUpdate(OfflineDataRequest request) {
    // Each field is copied only when the request carries it, so an update that lacks a field
    // leaves the previous value in place.
    if (request.hasMaxZoom()) {
      selectedIndex = request.getMaxZoom();
    }
    if (request.hasMinZoom()) {
      storageLevel = request.getMinZoom();
    }
    if (request.hasPriority()) {
      totalBytes = request.getPriority();
    }
    if (request.hasShardId()) {
      usedBytes = request.getShardId();
    }
    if (request.hasMinZoom()) {
      // Computed after the byte counts above are applied, so level 1 text uses this update's counts.
      storageStatus = getStatusText(storageLevel);
    }
    if (request.hasTileFilter()) {
      selectedItem = request.getTileFilter();
    }
    // A name, when present, overrides the status text derived from the level just above.
    if (request.hasName()) {
      storageStatus = request.getName();
    }
    // State is written first and the task posted last, so the task sees this update's values.
    getUiHandler().post(new OfflineUpdateTask(this, request), false);
  }

  @Override
  public View createView() {
    // Construct the view.
    inflater = getLayoutInflater();
    contentView = inflater.inflate(2130968929, null);
    // The saved areas: a tap shows one on the map, a long press offers its rename and delete.
    adapter = new TaskRunner(getContext(), dateFormat);
    ListView list = (ListView) contentView.findViewById(R.id.offline_areas);
    list.setAdapter(adapter);
    list.setOnItemClickListener((parent, row, position, id) ->
        applyPrefetchItem(adapter.getItem(position)));
    list.setOnItemLongClickListener((parent, row, position, id) -> {
      final OfflineArea item = adapter.getItem(position);
      new AlertDialog.Builder(getContext())
          .setItems(new CharSequence[] {Strings.get(838), Strings.get(1564)}, (chooser, which) ->
              (which == 0 ? createEditDialog(item) : createDeleteDialog(item)).show())
          .show();
      // Returning true consumes the long press, so it does not also count as a tap.
      return true;
    });
    return contentView;
  }

  /** The saved areas are listed while the dialog shows, as the manager tells of them. */
  @Override
  protected void onResume() {
    // Paired with removeListener in onPause, so no updates arrive while the dialog is paused.
    offlineDataManager.addListener(this);
  }

  @Override
  protected void onPause() {
    offlineDataManager.removeListener(this);
  }

  /**
   * adapter is created in createView, so this must not run before the view exists; items are
   * appended in array order.
   */
  void addItems(OfflineArea[] items) {
    for (OfflineArea item : items) {
      adapter.add(item);
    }
  }

  @Override
  protected boolean usesCustomLayout() {
    return true;
  }

  private static String formatMegabytes(int bytes) {
    // Example: 5000 bytes gives 50000, integer division by 1024 gives 48, and dividing by 10.0
    // gives 4.8, so the text is 4.8MB.
    int ten_bytes = bytes * 10;
    double value = (ten_bytes / 1024) / 10.0;
    return value + "MB";
  }

  /**
   * Level 1 formats used over total; levels 0, 2 and 3 use fixed strings, and any other level
   * gives the empty string.
   */
  private String getStatusText(int level) {
    String result = "";
    switch (level) {
      case 0:
        result = Strings.get(851);
        break;
      case 1:
        result = formatMegabytes(usedBytes) + "/" + formatMegabytes(totalBytes);
        break;
      case 2:
        result = Strings.get(848);
        break;
      case 3:
        result = Strings.get(850);
        break;
    }
    return result;
  }

  private void applyPrefetchItem(OfflineArea item) {
    // The region's spans and the map size in pixels pick the zoom at which the area fits.
    int centerX = ((PrefetchRegion) item.getRegion()).getSpanX();
    int centerY = ((PrefetchRegion) item.getRegion()).getSpanY();
    UiController uiController = activity.getState().getUiController();
    int mapWidth = MapContext.getInstance().getWidth();
    int extraWidth = AppConfig.getInstance().isTabletLayout() ? MapContext.sidePanelWidth : 0;
    mapWidth += extraWidth;
    int mapHeight = TouchscreenButtons.getInstance().getButtonContainer().getHeaderWrapper().getCount();
    mapHeight += ActionBarState.getInstance().getHeight();
    ZoomLevel zoom = uiController.getMap().getZoomForSpan(centerX, centerY, mapWidth, mapHeight);
    LatLng latLng = ((PrefetchRegion) item.getRegion()).getCenter();
    // On tablets the center is shifted in pixel space by half the map width at the chosen zoom,
    // then rebuilt as a LatLng at that zoom level.
    if (AppConfig.getInstance().isTabletLayout()) {
      int centerLatitude = latLng.getPixelX(zoom) - MapContext.getInstance().getWidth() / 2;
      int centerLongitude = latLng.getPixelY(zoom);
      latLng = new LatLng(centerLatitude, centerLongitude, zoom.getLevel());
    }
    activity.getState().getUiController().resetView();
    uiController.getPrefetchOverlay().show(latLng, zoom, item.getName());
    // Only phones dismiss the host's dialog; on tablets it stays open, and onHide hides the
    // overlay instead.
    if (!AppConfig.getInstance().isTabletLayout()) {
      host.getController().dismiss();
    }
  }

  @Override
  public void onHide() {
    if (AppConfig.getInstance().isTabletLayout()) {
      activity.getState().getUiController().getPrefetchOverlay().hide();
    }
  }

  private AlertDialog createEditDialog(final OfflineArea item) {
    final EditText editText = new EditText(getContext());
    AlertDialog dialog = new AlertDialog.Builder(getContext()).setIcon(
        2130838038).setMessage(Strings.get(838))
        .setNegativeButton(android.R.string.cancel,
            null).setPositiveButton(android.R.string.ok,
            new RenameAreaListener(this, editText, item)).create();
    // The text field starts with the area's current name.
    editText.setText(item.getName());
    dialog.setView(editText);
    return dialog;
  }

  private AlertDialog createDeleteDialog(final OfflineArea item) {
    // State 0 counts as a pending download; it chooses the warning text and is passed on to
    // DeleteAreaListener.
    boolean pendingDownload = item.getState() == 0;
    AlertDialog dialogBikeAmbivert = new AlertDialog.Builder(getContext())
    .setIcon(2130838038).setMessage(
        Strings.get(pendingDownload ? 817
            : 810)).setNegativeButton(
        Strings.get(789),
        null).setPositiveButton(Strings.get(1564),
        new DeleteAreaListener(this, pendingDownload, item)).create();
    return dialogBikeAmbivert;
  }
}
