/*
 * Wires the transport mode buttons inside a header view and owns the dialog for picking a mode.
 * The constructor binds the main button to the route's current mode, builds one item for each of
 * modes 0 to 3, and sets up the route button and, on non-tablet layouts, the secondary button.
 * Every button and dialog row ends in dispatchAction, which calls the parent screen's handleAction
 * with argument 0. The dialog is created on the first showDialog and then reused, so dismissDialog
 * and toggleDialog act only on a dialog that already exists.
 */
package com.google.googlenav.ui.view.android;

import com.google.android.apps.maps.R;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.googlenav.AppConfig;
import com.google.googlenav.Strings;
import com.google.googlenav.android.AndroidContext;
import com.google.googlenav.android.AndroidGmmApplication;
import com.google.googlenav.ui.ParentScreen;
import com.google.googlenav.ui.android.ClickHandler;
import com.google.googlenav.ui.view.dialog.DialogView;

import route.Route;

/**
 * Controller for the travel mode selection button and dialog.
 *
 * <p>General flow is like this:
 * <ul>
 * <li>Dispatch the action: <code>dispatchAction(int action)</code></li>
 * <li>Show the mode list: <code>showDialog()</code></li>
 * <li>Dismiss the dialog: <code>dismissDialog()</code></li>
 * </ul>
 */
public class TransportModeSelector {

  private final Context context;
  /**
   * Null until the first showDialog; after that it is kept and reshown.
   */
  private DialogView modeDialog;
  /**
   * Filled by setupMainButton during construction and handed to the dialog adapter when the dialog
   * is first created.
   */
  private TransportModeItem[] modeItems;
  /**
   * Compared with each item's mode to decide which item is selected and gets the full icon.
   */
  private final int travelMode;
  /**
   * Chooses which mode item the main button shows.
   */
  private final int routeType;
  private final ParentScreen controller;
  private final View rootView;

  /**
   * Constructor for the selector.
   *
   * @param rootView view containing the mode buttons
   * @param controller the parent screen which handles the actions
   * @param saveRouteToPlaces whether the route button is shown
   * @param p2pItem whether the secondary button is shown
   * @param travelMode mode used to mark the current item
   * @param routeType mode shown on the main button
   */
  public TransportModeSelector(View rootView,
      ParentScreen controller, boolean saveRouteToPlaces,
      boolean p2pItem, int travelMode, int routeType) {
    this.rootView = rootView;
    context = rootView.getContext();
    this.controller = controller;
    modeDialog = null;
    this.routeType = routeType;
    this.travelMode = travelMode;

    // Setup all of the buttons
    setupMainButton();
    setupRouteButton(saveRouteToPlaces);
    if (!AppConfig.getInstance().isTabletLayout()) {
      setupSecondaryButton(p2pItem);
    }
  }

  /**
   * Overridable factory for button handlers; each handler returned here sends its code through
   * dispatchAction.
   */
  protected ClickHandler createClickAction(int actionCode) {
    return new ModeClickAction(this, actionCode);
  }

  private void setupSecondaryButton(boolean p2pItem) {
    View secondaryButton = rootView.findViewById(R.id.secondary_button);
    // When p2pItem is false, the button is hidden and gets no click handler.
    if (p2pItem) {
      secondaryButton.setVisibility(View.VISIBLE);
      secondaryButton.setEnabled(p2pItem);
      secondaryButton.setOnClickListener(createClickAction(1));
      secondaryButton.setClickable(true);
      ((TextView) secondaryButton.findViewById(2131755582)).setText(
          Strings.get(1291));
    } else {
      secondaryButton.setVisibility(View.GONE);
    }
  }

  private void setupRouteButton(boolean saveRouteToPlaces) {
    View routeButton = rootView.findViewById(R.id.route_action_button);
    // The handler for action 236 is attached even when the button is hidden below.
    routeButton.setClickable(true);
    routeButton.setOnClickListener(createClickAction(236));
    if (saveRouteToPlaces) {
      routeButton.setVisibility(View.VISIBLE);
      routeButton.setEnabled(true);

      ((TextView) routeButton.findViewById(R.id.route_action)).setText(
          Strings.get(762));
    } else {
      routeButton.setVisibility(View.GONE);
    }
  }

  private void setupMainButton() {
    View primaryButton = rootView.findViewById(R.id.primaryButton);
    primaryButton.setClickable(true);
    primaryButton.setOnClickListener(createClickAction(237));
    // The main button shows the routeType item. Its icon and label color follow
    // Route.isCurrentMode against travelMode, as the dialog rows do.
    createModeItem(routeType, travelMode).bindView(primaryButton);
    modeItems = createModeItems();
  }

  void dispatchAction(int action) {
    controller.handleAction(action, 0, null);
  }

  public void showDialog() {
    // Later calls reuse this dialog, so its adapter keeps the items built at construction time.
    if (modeDialog == null) {
      // The application's platform context supplies the activity that owns the dialog.
      AndroidContext ctx = (AndroidContext) ((AndroidGmmApplication) context.getApplicationContext()).getPlatformContext();
      modeDialog = new DialogView(context, rootView.findViewById(R.id.modes_root), new TransportModeAdapter(context, modeItems), new TransportModeItemClickListener(this));
      modeDialog.setOwnerActivity(ctx.getController().getActivity());
    }
    modeDialog.show();
  }

  public void dismissDialog() {
    if (modeDialog != null) {
      modeDialog.dismiss();
    }
  }

  public void toggleDialog() {
    // A dialog that was never created counts as hidden, so the first toggle shows it.
    if (modeDialog != null && modeDialog.isShowing()) {
      dismissDialog();
    } else {
      showDialog();
    }
  }

  /**
   * The rows are in mode order 0 to 3. The adapter uses each row position as its view type, so
   * this order also fixes the view types.
   */
  private TransportModeItem[] createModeItems() {
    return new TransportModeItem[] {
        createModeItem(0, travelMode),
        createModeItem(1, travelMode),
        createModeItem(2, travelMode),
        createModeItem(3, travelMode)
    };
  }

  /**
   * Chooses the icon, label and action code by mode: the full icon when the mode is current and
   * the dim icon otherwise. Mode 1 gives action 233, mode 2 gives 234, and mode 3 gives 235. Mode
   * 0 and any other value fall to the default car entry with action 232.
   */
  private static TransportModeItem createModeItem(int itemMode, int routeMode) {
    boolean currentMode = Route.isCurrentMode(itemMode, routeMode);
    switch (itemMode) {
      case 1:
        return new TransportModeItem(currentMode ? R.drawable.cm_bg_car_transit
            : R.drawable.cm_bg_car_transit_dim, Strings.get(1494),
            itemMode, 233, currentMode);

      case 2:
        return new TransportModeItem(currentMode ? R.drawable.cm_bg_bicycle
            : R.drawable.cm_bg_bicycle_dim, Strings.get(1503), itemMode,
            234, currentMode);

      case 3:
        return new TransportModeItem(currentMode ? R.drawable.cm_bg_walking : R.drawable
            .cm_bg_walking_dim, Strings.get(562), itemMode,
            235, currentMode);

      default:
        return new TransportModeItem(currentMode ? R.drawable.cm_bg_car
            : R.drawable.cm_bg_car_dim, Strings.get(266),
            itemMode, 232, currentMode);
    }
  }
}
