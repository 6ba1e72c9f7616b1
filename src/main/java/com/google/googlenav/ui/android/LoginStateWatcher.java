package com.google.googlenav.ui.android;

import login.LoginStateListener;

/**
 * Reloads the vector map's data when the account changes, since what the map shows depends on
 * who is signed in.
 */
class LoginStateWatcher implements LoginStateListener {
  private final AndroidVectorView owner;

  LoginStateWatcher(AndroidVectorView owner) {
    this.owner = owner;
  }

  @Override
  public void onLoginStateChanged() {
    if (owner.mapView2 != null) {
      owner.mapView2.setModelChanged();
    }
  }
}
