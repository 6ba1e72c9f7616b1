/*
 * Makes saving a pending action depend on having a login session. saveWhenLoggedIn keeps the item
 * and either saves at once or opens the login dialog with this object as the listener. A login
 * success then saves the item. A login failure drops the item and sends the wizard to step 4. A
 * cancelled login turns the watermark option off.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.Strings;

import action.PendingAction;
import login.LifecycleComponent;
import login.LoginHelper;

/**
 * An Authentication wizard listener that handles a login flow requested by a
 * wizard step.
 */
public class WizardAuthListener implements LifecycleComponent {
  private final EntryWizard wizard;
  private final ActivityHost host;

  private PendingAction pendingItem;

  public WizardAuthListener(ActivityHost host, EntryWizard wizard) {
    this.wizard = wizard;
    this.host = host;
  }

  @Override
  public boolean isSilent() {
    return false;
  }

  @Override
  public void requestLogin() {
    // Passes this object so the login dialog reports its outcome back to the callbacks below.
    host.showLoginDialog(Strings.get(1113), Strings.get(1114), this);
  }

  @Override
  public void onLoginCancelled() {
    // Both can be null: state may be unset, and watermarkEnabled is created only when a wizard
    // page is built.
    if (wizard.state != null && wizard.state.watermarkEnabled != null) {
      wizard.state.watermarkEnabled.set(false);
    }
  }

  @Override
  public void onLoginSucceeded() {
    // Both outcomes act only while an item is pending, so logins started elsewhere are ignored
    // here.
    if (pendingItem != null) {
      host.dismissLoginDialog();
      wizard.save(pendingItem);
    }
  }

  @Override
  public void onLoginFailed() {
    if (pendingItem != null) {
      host.dismissLoginDialog();
      pendingItem = null;
      wizard.goToStep(4);
    }
  }

  @Override
  public void onLoginStarted() {
  }

  @Override
  public void onLogout() {
  }

  /**
   * Saves the pending item, asking the user to log in first if needed.
   */
  public void saveWhenLoggedIn(PendingAction pendingItem) {
    // Stored before the session check so onLoginSucceeded can save the same item once login
    // completes.
    this.pendingItem = pendingItem;
    if (LoginHelper.getSession() != null) {
      wizard.save(this.pendingItem);
    } else {
      requestLogin();
    }
  }
}
