/*
 * Login listener that the photo upload wizard registers while it runs. A successful sign-in
 * records the user id, hides open dialogs and resumes the upload. A failed or cancelled sign-in is
 * logged and exits the wizard.
 */
package com.google.googlenav.ui.wizard;

import eventlog.Logger;
import login.LoginListener;

class PhotoUploadStateListener implements LoginListener {
  final PhotoUploadWizard owner;

  PhotoUploadStateListener(PhotoUploadWizard owner) {
    this.owner = owner;
  }

  public void onLoginStarted() {
  }

  public void onSignInProgress() {
  }

  public void onLoginSucceeded() {
    // The upload goes out under the account just signed in.
    owner.photoId = com.google.googlenav.UserSession.getCurrentUser().getId();
    owner.controller.hideDialogs();
    owner.uploadPhoto();
  }

  public void onLoginFailed() {
    Logger.log(101, owner.getLogSource(), "fo");
    owner.exit();
  }

  public void onLoginCancelled() {
    Logger.log(101, owner.getLogSource(), "co");
    owner.exit();
  }
}
