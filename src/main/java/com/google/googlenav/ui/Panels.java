package com.google.googlenav.ui;

import android.app.ProgressDialog;
import com.google.googlenav.SearchRequestBuilder;
import com.google.googlenav.ui.wizard.BackState;

/** The panels over the map: the loading panel, and the featured panel of places. */
public class Panels {
  private final UiController controller;
  private final FeaturedPanel featuredPanel = new FeaturedPanel();
  private ProgressDialog loadingDialog;
  private Thread loadingTask;
  private BackState loadingBackState;

  Panels(UiController controller) {
    this.controller = controller;
  }

  public FeaturedPanel getFeaturedPanel() {
    return featuredPanel;
  }

  /**
   * Shows the loading panel with a message while a task works; its back state is pushed, so back
   * leaves the loading. The panel shows at once when delayMillis is 0, else after that delay.
   */
  void showLoading(final String message, Thread task, BackState backState, long delayMillis) {
    hideLoading();
    loadingTask = task;
    loadingBackState = backState;
    controller.getBackStates().push(backState);
    final ProgressDialog dialog = new ProgressDialog(controller.getActivity());
    dialog.setMessage(message);
    dialog.setIndeterminate(true);
    loadingDialog = dialog;
    Runnable show = new Runnable() {
      @Override
      public void run() {
        if (loadingDialog == dialog) {
          dialog.show();
        }
      }
    };
    if (delayMillis <= 0) {
      show.run();
    } else {
      controller.getActivity().getWindow().getDecorView().postDelayed(show, delayMillis);
    }
  }

  /** Takes the loading panel away, with its back state. */
  void hideLoading() {
    if (loadingDialog != null) {
      loadingDialog.dismiss();
      controller.getBackStates().remove(loadingBackState);
      loadingDialog = null;
      loadingTask = null;
      loadingBackState = null;
    }
  }

  /**
   * Whether the loading panel still shows. For the task it waits for, asking from the task's own
   * thread, the loading is over: the task has its answer, and the panel goes on the UI thread.
   */
  public boolean isLoadingShown() {
    if (loadingDialog == null) {
      return false;
    }
    if (Thread.currentThread() == loadingTask) {
      controller.getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          hideLoading();
        }
      });
      return false;
    }
    return true;
  }

  /** The featured panel: places picked out for the user, shown as a results layer. */
  public class FeaturedPanel {
    /** Shows the place with this cid. */
    public void showPlace(String cid) {
      search("cid:" + cid);
    }

    /** Shows the results of a query. */
    public void search(String query) {
      controller.startSearch(new SearchRequestBuilder().setQuery(query).setLayerType(2).build());
    }
  }
}
