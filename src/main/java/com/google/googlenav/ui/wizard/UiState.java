package com.google.googlenav.ui.wizard;

import com.google.googlenav.friend.SettingListener;

/**
 * What the screen shows, as the offers read it: the user's offers setting, whether the home
 * screen (the map with no wizard step over it) shows, and that screen's view.
 */
public class UiState {
  private final ActivityHost host;
  private final OfferState offerState = new OfferState();
  private final ZeroStateView zeroStateView = new ZeroStateView();

  UiState(ActivityHost host) {
    this.host = host;
  }

  public OfferState getOfferState() {
    return offerState;
  }

  public ZeroStateView getZeroStateView() {
    return zeroStateView;
  }

  public boolean isHomeScreenVisible() {
    return !host.isWizardActive();
  }

  /** The offers setting (OfferSettingsWizard's): 1 on, 0 off, -1 not known. */
  public static class OfferState implements SettingListener {
    private volatile int status = -1;

    public int getStatus() {
      return status;
    }

    @Override
    public void onValueLoaded(int value) {
      status = value;
    }
  }

  /** The home screen's view: its messages show over the map. */
  public class ZeroStateView {
    /** Draws the screen again; a message kept while it was hidden shows now. */
    public void refresh() {
      String hint = host.takeCacheStateHint();
      if (hint != null && hint.length() > 0) {
        showMessage(hint);
      }
      host.refreshUi();
    }

    public void showMessage(String message) {
      host.getController().showMessage(message);
    }
  }
}
