/*
 * Error reporter for the photo upload wizard that passes each message to the wizard's app state
 * for display.
 */
package com.google.googlenav.ui.wizard;

class PhotoUploadErrorReporter implements ErrorReporter {
  final PhotoUploadWizard owner;

  PhotoUploadErrorReporter(PhotoUploadWizard owner) {
    this.owner = owner;
  }

  public void showError(String message) {
    owner.messageSink.showMessage(message);
  }
}
