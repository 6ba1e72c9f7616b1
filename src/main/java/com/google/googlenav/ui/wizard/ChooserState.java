package com.google.googlenav.ui.wizard;

/**
 * State responsible for the chooser UI
 */
public class ChooserState extends WizardStep {
  protected CompletionListener completionListener;

  public ChooserState(final ActivityHost owner) {
    super(owner);
  }

  /**
   * @param listener The completion listener, which will be notified when this
   *        step is hidden.
   */
  public void setCompletionListener(final CompletionListener listener) {
    // Stored before enter() so the listener is in place while the step shows.
    this.completionListener = listener;
    enter();
  }

  @Override protected void showView() {
    view = new AddressListPage(new ChooserStateCallback(this));
    view.show();
    controller.getFriendManager().setListener(new ChooserFriendsListener(this));
  }

  @Override protected void hideView() {
    // Fires once per hide, and clearing it stops a later hide from notifying again.
    if (completionListener != null) {
      completionListener.onComplete();
    }
    this.completionListener = null;
    super.hideView();
  }

  // Leaves and re-enters this step, keeping the same listener.
  @Override
  public void restart() {
    // Cleared before exit() so leaving for a restart does not report completion.
    CompletionListener listener = completionListener;
    this.completionListener = null;
    exit();
    setCompletionListener(listener);
  }
}
