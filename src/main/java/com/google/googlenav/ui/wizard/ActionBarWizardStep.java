/*
 * Runs a check-in as a wizard step. startCheckIn fills a ListLoadCallback with a UI context,
 * feature sets, the sharing flag and the title flag, then calls setState, which enters the step.
 * Entering runs showView, which builds a FriendCheckInWizard and a ContactWizardDialog from that
 * state and links them to each other. The dialog reports back through DialogCallbacks to goBack or
 * goNext, which run the state's navigation hook and then exit. Exiting runs hideView, which
 * unlinks the dialog and view and closes the session that startCheckIn opened, so the pending
 * state is set only between setState and exit.
 */
package com.google.googlenav.ui.wizard;

import android.app.ActionBar;

import com.google.googlenav.AppConfig;
import com.google.googlenav.friend.FriendStats;

import actionbar.ActionBarManager;
import event.WizardEvent;
import event.WizardResult;

public class ActionBarWizardStep extends WizardStep {

  /**
   * Set by setState and read by showView, so it must be non-null before the step is entered;
   * hideView clears it after closing its session.
   */
  private ListLoadCallback pendingState = null;

  private FriendCheckInWizard dialog;

  private final HomeSpeedbumpHelper model;

  protected ActionBarWizardStep(ActivityHost controller, HomeSpeedbumpHelper model) {
    super(controller);
    this.model = model;
  }

  /**
   * The state is stored before enter() because enter() calls showView(), which reads every field
   * of it.
   */
  protected void setState(ListLoadCallback state) {
    this.pendingState = state;
    super.enter();
  }

  /**
   * One static holder shared by every instance; each check-in takes its feature set manager from
   * it.
   */
  private static final com.google.googlenav.friend.checkins.CheckinServiceHolder services =
      new com.google.googlenav.friend.checkins.CheckinServiceHolder();

  /**
   * Starts a check-in on the host: at the place when one is given, else at a place picked from
   * those near a fresh fix. optOut shows the dialog's opt-in choice first.
   */
  public static void startCheckIn(ActivityHost host, com.google.googlenav.PlaceRef place,
      boolean optOut) {
    // The terms the check-in steps ask for, shown on this host.
    com.google.googlenav.friend.GooglePlusTermsController.create(host.getExecutor(), host,
        host.getLaunchMode());
    com.google.googlenav.friend.FriendTermsController.create(host.getExecutor(), host,
        host.getLaunchMode());
    ListLoadCallback state = new ListLoadCallback();
    // The session opened here belongs to the step and is closed in hideView when the step exits.
    state.source = new com.google.googlenav.ui.UiContext(host.getController(), host.openSession());
    state.featureSets = services.getFeatureSetManager();
    state.sharing = host.getFriendsModel().isShareEnabled();
    state.title = optOut;
    ActionBarWizardStep step = new ActionBarWizardStep(host, new HomeSpeedbumpHelper(host));
    step.setState(state);
    // dialog is non-null here only because setState already entered the step and showView created
    // it.
    step.dialog.selectFriend(place);
  }

  @Override
  public void showView() {
    // A view left over from an earlier entry is hidden and dropped so that only the new dialog
    // stays linked to this step.
    if (view != null) {
      view.hide();
      view = null;
    }

    dialog =
        new FriendCheckInWizard(controller, pendingState.source, pendingState
            .featureSets, pendingState.sharing, model, new DialogCallbacks(this));

    view = new ContactWizardDialog(this, pendingState.title, pendingState.hint);
    ((ContactWizardDialog) view).setListener(dialog.getCallbacks());
    dialog.setWizardView((ContactWizardDialog) view);

    if (AppConfig.getInstance().isActionBarDialogEnabled()) {
      view.setOnShowListener(new ShowActionBarListener(this));
    }

    view.show();

    // The selection is applied only after show(), once the dialog and the view are linked.
    dialog.setSelectedFriends(pendingState.selectedFriends);
  }

  /**
   * Sets the action bar. This updates its icon and sets its
   * listener.
   * @param actionBar The action bar.
   */
  void applyActionBar(ActionBar actionBar) {
    if (actionBar != null) {
      actionBar.setIcon(2130838039);

      ActionBarManager manager = ActionBarManager.getInstance();
      if (manager != null) {
        manager.attach(actionBar, new ActionBarCallback(this));
      }
    }
  }

  @Override
  protected void hideView() {
    // The wizard is detached from the view before the view's listener is cleared, so neither keeps
    // a reference to the other after exit.
    if (dialog != null) {
      dialog.setWizardView((ContactWizardDialog) null);
      dialog = null;
    }
    if (view != null) {
      ((ContactWizardDialog) view).setListener((ContactListener) null);
    }
    // Closing here pairs with openSession in startCheckIn; nulling afterwards keeps a second
    // hideView from closing the session again.
    if (pendingState != null) {
      pendingState.source.getSession().close();
      pendingState = null;
    }
    super.hideView();
  }

  /**
   * The navigation hook is read before exit(), because exit() runs hideView, which sets
   * pendingState to null.
   */
  void goBack() {
    if (pendingState != null && pendingState.navigation != null) {
      pendingState.navigation.onBack();
    }
    exit();
  }

  void goNext() {
    if (pendingState != null && pendingState.navigation != null) {
      pendingState.navigation.onNext();
    }
    exit();
  }

  @Override
  public void restart() {
    // pendingState is cleared before exit() so that hideView does not close its session or drop
    // it, and it is put back before enter() so that showView can rebuild the dialog from the same
    // state.
    ListLoadCallback cached = pendingState;
    pendingState = null;
    exit();
    pendingState = cached;
    enter();
  }

  @Override
  public void onBack() {
    // When there is no dialog, or it finishes no pending check-in, back acts like next: the
    // navigation hook's onNext runs, the step exits and the event is logged.
    if (dialog == null || !dialog.finishPendingCheckIn()) {
      goNext();
      FriendStats.logEvent("cy");
    }
  }

  @Override
  public int onKeyEvent(WizardEvent event) {
    // Unlike the base class, which exits and returns 1, a type 8 event is sent to onBack, and the
    // current mode is returned in every case.
    if (event.getType() == 8) {
      onBack();
      return this.mode;
    }
    return this.mode;
  }

  @Override
  public int onGesture(WizardResult result) {
    return mode;
  }
}
