package com.google.googlenav.ui.wizard;

import com.google.googlenav.FriendRecord;
import com.google.googlenav.ResultCallback;
import com.google.googlenav.Strings;
import text.StringFormat;

/**
 * Listens for result from Photo Client
 */
class ResultListener implements ResultCallback {
  final PhotoUploadWizard host;
  private FriendRecord session;
  private WizardStepCallback callback;
  private ErrorReporter errorDisplay;

  ResultListener(PhotoUploadWizard host, FriendRecord session,
      WizardStepCallback callback, ErrorReporter errorDisplay) {
    this.host = host;
    this.session = session;
    this.callback = callback;
    this.errorDisplay = errorDisplay;
  }

  @Override public void onSuccess(boolean success) {
    finish(success, false);
  }

  @Override public void onFailure(boolean restoreDisabledScreenOnFail) {
    finish(false, restoreDisabledScreenOnFail);
  }

  /**
   * Closes the step on success; otherwise shows an error and re-enables the
   * view.
   */
  private void finish(boolean success, boolean restoreDisabledScreenOnFail) {
    if (success) {
      session.markSubmitted();
      host.exit();
      if (callback != null) {
        callback.onDone();
      }
    } else {
      // With a disabled screen to restore, one fixed message is shown. Otherwise the message
      // depends on whether a photo exists, and the no-photo text includes the session title.
      String failureMessage = restoreDisabledScreenOnFail
          ? Strings.get(907)
          : host.hasPhoto
              ? Strings.get(878)
              : StringFormat.format(
                  Strings.get(897),
                  new String[] {
                      session.getTitle() });
      errorDisplay.showError(failureMessage);
      // Clearing uploading before updateView lets the view enable its buttons again.
      host.uploading = false;
      host.updateButtons(true);
    }
    // The session's item list is cleared only on success, so a retry keeps the selection.
    if (success) {
      session.getItemList().clear();
    }
  }
}
