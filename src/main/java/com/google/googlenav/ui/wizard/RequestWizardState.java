/*
 * Runs one request as a wizard step: setParams stores the parameters and enters, and showView
 * wires a RequestDialog, friend loader and location fetcher into a RequestController and starts it
 * on params.request. hideView unhooks the dialog and notifies params.listener once.
 */
package com.google.googlenav.ui.wizard;

import event.WizardResult;
import event.WizardEvent;

/**
 * State that runs the request described by its {@link RequestParams}.
 */
public class RequestWizardState extends WizardStep {
  private RequestParams params;

  private FriendLocationFetcher controller2;

  protected RequestWizardState(final ActivityHost owner) {
    super(owner);
  }

  /**
   * @param params parameters governing the request
   */
  public void setParams(RequestParams params) {
    this.params = params;
    enter();
  }

  private RequestDialog getDialog() {
    return (RequestDialog) view;
  }

  @Override protected void showView() {
    FriendLoader friendLoader = new FriendLoader(controller.getFriendManager(),
        controller.getDispatcher());
    view = new RequestDialog(params.cancelable, this);
    controller2 = new FriendLocationFetcher(
        params.source, controller.getDispatcher());
    RequestController requestController =
        new RequestController(controller, friendLoader, getDialog(), controller2,
            new RequestStateCallback(this));
    // Hooked up before show and start so the dialog's chooser events reach the controller from the
    // moment it appears.
    getDialog().setChooserListener(requestController.getChooserListener());
    view.show();
    requestController.start(params.request);
  }

  @Override protected void hideView() {
    getDialog().setChooserListener((ChooserListener) null);
    controller2 = null;
    if (params != null) {
      if (params.listener != null) {
        params.listener.onDone();
      }
      // Clearing listener and params makes a second hideView skip the notification.
      params.listener = null;
      params = null;
    }
    super.hideView();
  }

  // Leaves and re-enters this step with the same parameters.
  @Override
  public void restart() {
    RequestParams params = this.params;
    // Nulled before exit() so the restart does not fire params.listener.onDone.
    this.params = null;
    exit();
    setParams(params);
  }

  @Override
  public void reload() {
    exit();
  }

  @Override
  public int onKeyEvent(WizardEvent event) {
    // Code 8 leaves the step; every code returns the current mode.
    switch (event.getCode()) {
      case 8:
        reload();
        return mode;
      default:
    }
    return mode;
  }

  @Override
  public int onGesture(WizardResult event) {
    return mode;
  }
}
