package com.google.googlenav.ui.wizard;

/**
 * Handles events coming from the Request Controller
 */
class RequestStateCallback implements RequestCallback {
  final RequestWizardState state;


  RequestStateCallback(RequestWizardState state) {
    this.state = state;
  }

  @Override public void onDone() {
    // A done signal that arrives after the step has closed is ignored.
    if (state.isActive()) {
      state.exit();
    }
  }
}
