/*
 * Runs a full-screen list view over a route's list data, tying together the speech engine, the
 * navigation UI host and the menu controller. onShow swaps in the route model's list data as the
 * data source and keeps the earlier source so restoreParent can return to it. It then hands layout
 * to a ScreenMode chosen once per instance by UI type. Back, key and action handlers lead to
 * showConfirmDialog, whose confirm button starts a ProgressTask that calls restoreParent when it
 * completes. onHide undoes onShow's setup and resets the readiness flags, so the next show starts
 * fresh.
 */
package app.ui.controls;

import com.google.android.apps.maps.R;

import android.content.res.Configuration;

import app.speech.SpeechEngine;
import com.google.android.maps.dalrorio.app.UsageLogger;
import tasks.BackgroundTask;

import com.google.googlenav.AppConfig;
import com.google.googlenav.FriendDataSource;
import com.google.googlenav.Strings;
import com.google.googlenav.android.AndroidFeatures;
import com.google.googlenav.common.ConfigObservers;
import com.google.googlenav.ui.LayerOwner;
import com.google.googlenav.ui.MapContext;
import com.google.googlenav.ui.MapOverlay;
import com.google.googlenav.ui.PathOverlay;
import com.google.googlenav.ui.RoutePathOverlay;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.UiController;
import com.google.googlenav.ui.view.CardView;
import com.google.googlenav.ui.view.NavigationUiHost;
import com.google.googlenav.ui.view.TouchEvent;
import com.google.googlenav.ui.view.TouchscreenButtons;
import com.google.googlenav.ui.view.android.MenuController;
import com.google.googlenav.ui.wizard.ActivityHost;

import dialog.ResultsDialog;
import app.map.view.MapController;
import map.Projection;
import event.WizardEvent;
import model.BaseModel;
import model.ListModel;
import text.StringFormat;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class MainScreen extends BaseLayerScreen {

  public MainScreen(UiController dir, Projection data,
      MapController main, LayerOwner parent,
      FriendDataSource view) {
    super(dir, data, main, parent, view);
  }

  public MainScreen(UiController dir, Projection data,
      MapController main, LayerOwner parent) {
    this(dir, data, main, parent, null);
  }

  /**
   * Touch UI takes precedence over large-screen, and any other case gets the default strategy.
   * This runs only from the stateStrategy field initialiser, so the choice is fixed at
   * construction.
   */
  private ScreenMode createStateStrategy() {
    return AppConfig.getInstance()
        .usesTouchUi() ? new TouchScreenMode(
        this)
        : AndroidFeatures.isLargeScreen() ? new LoadCallback(
            this) : new ScreenModeStrategy(
            this);
  }

  @Override
  public boolean onShow() {
    // The previous data source is saved for restoreParent and then deactivated; it must be a
    // ListModel or the cast below throws.
    previousScreen = dataSource;
    dataSource = getRouteModel()
        .getListData();
    ((ListModel) previousScreen)
        .setActive(false);

    ConfigObservers
        .add(this);

    viewManager = NavigationUiHost
        .getInstance();
    menuView = MenuController.getInstance();
    syncService = SpeechEngine
        .getInstance();

    // The speech engine is interrupted before it is given this screen's list model. The mode
    // strategy's enter uses viewManager and menuView, so they must be assigned above before it
    // runs.
    syncService.interrupt();
    syncService
        .showStatus(
            getListModel(), this);
    stateStrategy.enter();
    return true;
  }

  @Override
  protected String getScreenName() {
    return Strings.get(1235);
  }

  @Override
  protected int getScreenId() {
    return 18;
  }

  /**
   * Called from ScreenModeStrategy.enter. It refreshes the rideabout panel only when it is active,
   * and reserves the host's view height as the compass's bottom margin. Then it applies the
   * current configuration and attaches the rideabout controller and view to the menu before
   * requesting layout.
   */
  final void updateView() {
    if (viewManager.isInRideabout()) {
      viewManager.refresh();
    }
    TouchscreenButtons
        .getInstance()
        .hideLocationButton();
    TouchscreenButtons
        .getInstance()
        .setCompassMargins(
            0,
            viewManager
                .getViewHeight());
    applyConfiguration(getScreenConfiguration());
    menuView
        .attachController(viewManager
            .getRideaboutController());
    viewManager.onPause();
    menuView
        .attachView(viewManager
            .getRideaboutView());
    viewManager.onStop();
    menuView.requestLayout();
  }

  /**
   * Acts only when the mode handles configuration and the host reports the change was applied. The
   * compass margins and menu controller are then refreshed to the new view height.
   */
  void applyConfiguration(Configuration config) {
    if (stateStrategy.handlesConfiguration()) {
      if (viewManager
          .onConfigurationChanged(config)) {
        TouchscreenButtons
            .getInstance()
            .setCompassMargins(
                0,
                viewManager
                    .getViewHeight());
        menuView
            .attachController(viewManager
                .getRideaboutController());
        menuView.requestLayout();
      }
    }
  }

  /**
   * initialized marks that onResume already checked the speech engine during this show; changed
   * latches true once the engine was found speaking or ready. releaseResources clears both.
   */
  private boolean initialized;
  private boolean changed;

  /**
   * Readiness latches: once isReady has returned true, this keeps returning true until
   * releaseResources clears the flag, even if the engine later reports not ready.
   */
  public boolean checkReady() {
    changed |= syncService
        .isReady();

    return changed;
  }

  @Override
  public boolean onResume() {
    super.onResume();
    menuView.setListener(this);
    // Only the first resume after a show inspects the engine. If it is already speaking the screen
    // counts as ready at once; otherwise the engine is paused.
    if (!initialized) {
      if (syncService.isSpeaking()) {
        initialized = true;
        changed = true;
      } else {
        syncService.pause();
        initialized = true;
      }
    }
    return true;
  }

  @Override
  public void onPause() {
    menuView.pause();
    super.onPause();
  }

  @Override
  public void onRelease() {
    // Resumes the speech engine, which the first onResume of a show may have paused.
    syncService.resume();
  }

  @Override
  public int getLayerType() {
    return 21;
  }

  @Override
  public void goBack() {
    handleBack();
  }

  /**
   * While the dialog is shown, back asks for confirmation instead of leaving; otherwise it
   * collapses the list and resets the menu scroll. The event always counts as handled.
   */
  private boolean handleBack() {
    if (isDialogShown()) {
      showConfirmDialog();
    } else {
      collapseList();
      menuView.resetScroll();
    }
    return true;
  }

  /**
   * Closes this screen and shows the data source saved in onShow in display mode 3. It runs on
   * ProgressTask completion and on action 2900.
   */
  public void restoreParent() {
    controller
        .closeScreen(
            this);

    controller.showModel(
        (BaseModel) previousScreen,
        (byte) 3);
  }

  @Override
  public void onHide() {
    releaseResources();
    ConfigObservers
        .remove(this);
  }

  /**
   * Speech is interrupted before the menu is released and the engine is stopped and released, and
   * the mode strategy exits last. Resetting both flags lets the next show repeat the first-resume
   * check.
   */
  private void releaseResources() {
    syncService.interrupt();
    menuView.release();
    syncService.stop();
    syncService.release();
    stateStrategy.exit();
    initialized = false;
    changed = false;
  }

  @Override
  public boolean onTouch(TouchEvent event) {
    return super.handleTouch(event, 27);
  }

  @Override
  public String getTitle() {
    // The route summary becomes the single argument of a localised title format.
    String name = TextFormatter.textOf(getRouteModel()
        .getSummaryValue()).toString();
    return StringFormat.format(
        Strings.get(1191),
        new String[] { name });
  }

  @Override
  protected void setModel(FriendDataSource view) {
    this.dataSource = view;
    // On touch UI, a model with no selection (-1) gets its first item selected; an empty model
    // stays at -1.
    if (dataSource.getSelectedIndex() == -1
        && AppConfig.getInstance()
            .usesTouchUi()) {
      if (dataSource.getItemCount() > 0) {
        selectItem(0);
      }
    }
  }

  private ListModel getListModel() {
    return (ListModel) dataSource;
  }

  @Override
  protected boolean handleKeyEvent(WizardEvent event) {
    boolean result = true;
    // '#' re-selects the current index while the dialog is shown, and opens view 0 otherwise.
    // Unless input is locked, other keys are handled as follows: command 7 is swallowed when an
    // item lies at the map centre, and command 8 acts as back. Any remaining key is consumed only
    // if the speech engine accepts its key code.
    if (event.getKeyChar() == '#') {
      if (isDialogShown()) {
        logEvent("m", "#");
        selectIndex(dataSource.getSelectedIndex());
      } else {
        logEvent("l", "#");
        pushView(
            0,
            null);
      }
    } else {
      if (!isInputLocked()) {
        boolean isSpecialKey = getItemIndexAt(mapView
            .getCenter()) >= 0;
        if (isSpecialKey
            && event.getCommand() == 7) {
          return result;
        }
        if (event.getCommand() == 8) {
          return handleBack();
        }
      }
      if (!SpeechEngine
          .getInstance()
          .isAvailableFor(
              event.getKeyCode())) {
        result = false;
      }
    }
    return result;
  }

  /**
   * Out-of-range indexes, including -1, clear the selection instead of selecting; non-touch UI
   * then switches to view 0.
   */
  private void selectIndex(int index) {
    logEvent("m", String.valueOf(index));
    if (index >= 0
        && index < dataSource.getItemCount()) {
      select(index, true, false);
    } else {
      selectItem(-1);
    }
    if (!AppConfig.getInstance()
        .usesTouchUi()) {
      switchToView(
          0,
          null);
    }
  }

  @Override
  public int getOverlayHeight() {
    return NavigationUiHost
        .getInstance()
        .getViewHeight();
  }

  @Override
  protected void expandList() {
    // The mode is told before the list expands, and after it collapses, so the menu is
    // reconfigured and shown before expanding and hidden only once collapsed.
    stateStrategy.onExpand();
    super.expandList();
  }

  @Override
  protected void collapseList() {
    super.collapseList();
    stateStrategy.onCollapse();
  }

  @Override
  public boolean handleAction(int action,
      int index, Object info) {
    // Action 1 also shows the location controls and then falls through to action 200's selection;
    // both do nothing while a wizard is active or pending. Unknown actions return false so callers
    // can handle them.
    boolean consumed = true;
    switch (action) {
    case 1:
      if (!isBusy()) {
        UsageLogger.log("sb");
        controller.getLocationControls().setVisible(true);
      }
      // falls through to select the item
    case 200: {
      if (!isBusy()) {
        selectIndex(index);
      }
      break;
    }
    case 241: {
      if (!isDialogShown()
          && !isBusy()) {
        pushView(
            0,
            null);
      }
      break;
    }
    case 1017:
      showHelp();
      break;
    case 2900:
      restoreParent();
      break;
    case 2901:
      showConfirmDialog();
      break;
    case 2902: {
      handleSettings();
      break;
    }
    case 2903: {
      syncService
          .shutdown();
      break;
    }
    case 2904:
      controller.getDialogManager().showMenu();
      break;
    default:
      consumed = false;
      break;
    }
    return consumed;
  }

  private void handleSettings() {
  }

  /**
   * Busy means the dialog manager's active wizard is either active or pending.
   */
  public boolean isBusy() {
    ActivityHost dialog = controller
        .getDialogManager().getActiveWizard();
    return dialog
        .isActive()
        || dialog.isPending();
  }

  @Override
  public MapOverlay[] getOverlays() {
    PathOverlay[] highlights = null;
    ListModel model = getListModel();
    if (model != null) {
      // One overlay joins each pair of consecutive segments, taking its colour and style from the
      // first segment of the pair. So 4 segments give 3 overlays (0-1, 1-2, 2-3), 1 segment gives
      // an empty array, and 0 segments or a null model give null.
      final int lines = model.getSegmentCount();
      highlights = lines < 1 ? null
          : new PathOverlay[lines - 1];
      for (int index = 0; index < lines - 1; index++) {
        highlights[index] = new RoutePathOverlay(
            model, RoutePathOverlay
                .colorFor(model
                    .getSegment(index)),
            index, index + 1);
        ((RoutePathOverlay) highlights[index])
            .setStyle(RoutePathOverlay
                .styleFor(model
                    .getSegment(index)));
      }
    }
    return highlights;
  }

  @Override
  public boolean isSelectable() {
    return true;
  }

  /** The rideabout panel follows the selected stop. */
  @Override
  public void setSelectedIndex(int index) {
    super.setSelectedIndex(index);
    // viewManager is assigned only in onShow, so selections made before that skip the refresh.
    if (viewManager != null) {
      viewManager.refresh();
    }
  }

  @Override
  protected boolean readState(
      DataInput dataInput)
      throws IOException {
    // Reads the data source back with BaseModel.read and the shared data context; it pairs with
    // writeState, which writes the route model.
    dataSource = BaseModel
        .read(
            dataInput,
            MapContext
                .getInstance()
                .getDataContext());
    return true;
  }

  @Override
  protected void writeState(
      DataOutput dataOutput)
      throws IOException {
    (getRouteModel())
        .write(dataOutput);
  }

  public void showConfirmDialog() {
    // The dialog is offered only until startTask sets confirmShown; after the task has started,
    // further requests are ignored.
    if (!confirmShown) {
      controller
          .getDialogManager()
          .showConfirmation(
              Strings.get(1172),
              Strings.get(1171),
              Strings.get(860),
              Strings.get(105),
              null, false,
              new DialogListener(
                  this));
    }
  }

  /**
   * Runs when the confirmation is accepted; the cancellable task calls restoreParent when it
   * completes.
   */
  final void startTask() {
    confirmShown = true;
    syncTask = new ProgressTask(this, controller
        .getTaskRunner(), controller.getSuggestListener(), true);

    syncTask.start();
  }

  @Override
  protected void prepareDialog() {
  }

  @Override
  protected boolean isModal() {
    return true;
  }

  @Override
  protected void createDialog() {
    dialog = new ResultsDialog(this);
  }

  @Override
  protected boolean isPersistent() {
    return true;
  }

  @Override
  public int getLayoutId() {
    return R.layout.mainview;
  }

  private CardView overlayView;

  /**
   * The created button is kept so hideOverlay can dismiss it; its ViewClickHandler sends action
   * 2904 to open the menu.
   */
  final void showOverlay() {
    overlayView = TouchscreenButtons
        .getInstance()
        .createButton(
            20,
            new ViewClickHandler(this),
            null);
  }

  final void hideOverlay() {
    if (overlayView != null) {
      overlayView.dismiss();
    }
  }

  /**
   * Initialised after the superclass constructor and before the constructor body, and final, so
   * the mode never changes for this instance.
   */
  private final ScreenMode stateStrategy = createStateStrategy();
  CardView dialogView;
  MenuController menuView;

  @Override
  public void onConfigurationChanged(Configuration config) {
    if (stateStrategy.handlesConfiguration()) {
      // While the results dialog is shown it receives the change; otherwise the screen layout is
      // re-applied.
      if (isDialogShown()) {
        ((ResultsDialog) dialog)
            .onConfigurationChanged(config);
      } else {
        applyConfiguration(config);
      }
    }
  }

  final Configuration getScreenConfiguration() {
    return MapContext.getAndroidContext()
        .getResources()
        .getConfiguration();
  }

  @Override
  public void onRemoved(boolean destroying) {
  }

  private boolean confirmShown;
  NavigationUiHost viewManager;
  private BackgroundTask syncTask;
  private SpeechEngine syncService;
  private FriendDataSource previousScreen;

}
