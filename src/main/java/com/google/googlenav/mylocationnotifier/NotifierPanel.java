package com.google.googlenav.mylocationnotifier;

import android.app.ActionBar;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.google.android.maps.MapsActivity;
import com.google.googlenav.actionbar.ActionBarState;
import com.google.googlenav.ui.UiController;

import java.util.List;

/**
 * {@link NotifierPanel} manages UI for header view and popup window. Each notifier has its own
 * notifier panel.
 */
public abstract class NotifierPanel {

  /** Maps activity. */
  protected static MapsActivity mapsActivity;

  /** State of the application. */
  protected final UiController uiState;

  /** Header view. */
  protected HeaderView headerView;

  /** My location notifier manager. */
  protected final MyLocationNotifierManager manager;

  /** Popup window. */
  protected ListPopupWindow popupWindow;

  /** Sets maps activity. */
  public static void setMapsActivity(MapsActivity mapsActivity) {
    // Shared by all panels. It must be set before any panel is shown, because show and the header
    // builders use it.
    NotifierPanel.mapsActivity = mapsActivity;
  }

  /**
   * Creates a {@link NotifierPanel}.
   *
   * @param manager the {@link MyLocationNotifierManager} that serves to manage this notifier panel
   */
  public NotifierPanel(MyLocationNotifierManager manager) {
    this.manager = manager;
    // Read here so that subclass constructors can use uiState right after super.
    this.uiState = manager.getUiController();
  }

  /**
   * Notifies the notifier panel that refresh has been clicked.
   */
  void onRefresh() {
    // Default no-op for subclasses to override.
    return;
  }

  /**
   * Notifies the notifier panel that it was shown in the action bar.
   */
  protected void onShown() {
    return;
  }

  /**
   * Notifies the notifier panel that it was hidden from the action bar.
   */
  protected void onHidden() {
    return;
  }

  /**
   * Sets the header view in the action bar and sets up popup window.
   */
  void show() {
    // buildHeader must create headerView first, because the manager, the action bar and the popup
    // anchor all use it.
    buildHeader();
    headerView.setMyLocationNotifierManager(manager);

    ActionBarState.getInstance().setCustomView(headerView,
        new ActionBar.LayoutParams(
            ActionBar.LayoutParams.MATCH_PARENT,
            ActionBar.LayoutParams.MATCH_PARENT, Gravity.LEFT | Gravity.CENTER_VERTICAL));

    ActionBarState.getInstance().configure(
        2130838051, null, null, true);

    ListAdapter adapter = createAdapter();

    // A null adapter means no popup is created and popupWindow keeps its earlier value.
    if (adapter != null) {
      popupWindow = new ListPopupWindow(mapsActivity);
      popupWindow.setModal(true);
      popupWindow.setAdapter(adapter);
      popupWindow.setAnchorView(headerView);
      popupWindow.setOnItemClickListener(createItemClickListener());
    }

    // Called last, so overrides can call showPopup with the popup already built.
    onShown();
  }

  /**
   * Removes the header view in action bar and dismisses the popup window.
   */
  void hide() {
    dismissPopup();
    // The action bar reset is posted to the UI handler. headerView is cleared at once, so
    // isShowing turns false immediately and the next show builds a fresh header.
    uiState.getUiHandler().post(new ResetActionBarTask(this), true);
    headerView = null;

    onHidden();
  }

  /**
   * Returns whether the notifier panel is showing.
   */
  boolean isShowing() {
    // isShown also needs the view and its ancestors to be visible and attached.
    return headerView != null && headerView.isShown();
  }

  /**
   * Posts showing the popup window anchored to the header view.
   */
  protected void showPopup() {
    if (popupWindow != null) {
      // ShowPopupTask reads popupWindow when it runs, not when it is posted.
      uiState.getUiHandler().post(new ShowPopupTask(this), true);
    }
  }

  /**
   * Dismisses the popup window.
   */
  void dismissPopup() {
    if (popupWindow != null) {
      popupWindow.dismiss();
    }
  }

  protected TextView findText(View view, int id) {
    // The view found by id must be a TextView.
    return (TextView) view.findViewById(id);
  }

  /**
   * Updates UI to display results.
   *
   * @param places places results to be displayed
   * @param anchorLabel anchor label to be displayed in header
   */
  abstract void updateResults(List places, String anchorLabel);

  protected abstract void buildHeader();

  /** @return given data displayed as a list, {@link ListAdapter} */
  protected abstract ListAdapter createAdapter();

  protected abstract AdapterView.OnItemClickListener createItemClickListener();
}
