/*
 * Implements the check-in dialog's callbacks by driving the owning FriendCheckInWizard: starting
 * searches, choosing the place and audience, submitting, and sending settings to the presenter.
 * Submitting passes a terms check (CheckInRequestCallback). Sharing with others passes a
 * sharing-terms check (ContactRequestTask) and a confirmation dialog (ConfirmationListener), and
 * these call back into showSpeedbumpDialog and showCheckInErrorToast.
 */
package com.google.googlenav.ui.wizard;

import android.widget.Toast;

import com.google.googlenav.AppConfig;
import com.google.googlenav.CheckInSettings;
import com.google.googlenav.PlaceRef;
import com.google.googlenav.Strings;
import com.google.googlenav.friend.FriendTermsController;
import com.google.googlenav.friend.GooglePlusTermsController;
import com.google.googlenav.friend.SharingTermsController;
import com.google.googlenav.friend.SharingTermsStatus;
import com.google.googlenav.ui.MapContext;

import debug.Tracer;

import java.util.List;

class FriendCheckInActions implements CheckInCallbacks {
  final FriendCheckInWizard wizard;

  FriendCheckInActions(FriendCheckInWizard wizard) {
    this.wizard = wizard;
  }

  @Override
  public void onCheckIn() {
    wizard.checkIn(null);
  }

  @Override
  public void onCheckIn(String query) {
    wizard.checkIn(query);
  }

  @Override
  public void onShowMap() {
    wizard.activity.showOverlay(wizard.mapOverlay);
  }

  @Override
  public void onSelectFriend(PlaceRef h) {
    // Home places go through the home speedbump first; ItemSpeedbumpListener then selects the
    // place on acceptance, or starts a plain nearby search on decline. Other places are selected
    // at once with no audience.
    if (h.isHome()) {
      wizard.speedbumpHelper.checkSpeedbump(
          h, new ItemSpeedbumpListener(this, h));
    } else {
      wizard.setSelectedFriend(h, null);
      wizard.setSelectedFriends((List) null);
      wizard.presenter.refresh();
    }
  }

  @Override
  public void onShowFriendPicker() {
    // The picker is seeded with the current audience; FriendPickListener stores the new choice and
    // calls retryCheckIn.
    AudiencePickerRequest params = new AudiencePickerRequest().setAllowPublic(
        false).setShowSelf(true).setIconResource(
        2130837680).setSelectedAudience(
        wizard.selectedFriends).setSession(wizard.activity.getSession()).setListener(
        new FriendPickListener(this));
    wizard.activity.showAudiencePicker(params);
  }

  @Override
  public void onSubmit() {
    if (AppConfig.isTracingEnabled()) {
      Tracer.mark("Check in");
    }
    // If the terms are already accepted the check-in is submitted directly; otherwise the prompt
    // is shown and CheckInRequestCallback submits after acceptance.
    if (GooglePlusTermsController.isTermsAccepted()) {
      wizard.submitCheckIn();
      return;
    }

    CheckInRequestCallback cb = new CheckInRequestCallback(
        this, GooglePlusTermsController.getInstance());
    cb.show(wizard.activity);
  }

  @Override
  public void onFriendsClicked() {
    // There are three cases. With share checked and the sharing terms unaccepted, the terms prompt
    // is shown. With share checked and an audience other than just the user, the confirmation
    // dialog is shown. Anything else records the settings at once. For example, share checked with
    // an audience of [self] and accepted terms takes the last branch.
    boolean needSpeedbump =
        !SharingTermsStatus.isAccepted() &&
        wizard.wizardView.isShareChecked();
    ConfirmationListener listener = new ConfirmationListener(this);
    if (needSpeedbump) {
      ContactRequestTask contactsRequest =
          new ContactRequestTask(
              this, SharingTermsController.getInstance(), listener);
      contactsRequest.show(wizard.activity);
    } else if (wizard.wizardView.isShareChecked() &&
        !wizard.isSelfOnly(wizard.selectedFriends)) {
      showSpeedbumpDialog(listener);
    } else {
      showCheckInErrorToast();
    }
  }

  @Override
  public void onRecordLocation() {
    CheckInSettings result = new CheckInSettings();
    if (wizard.wizardView.isNotifyChecked()) {
      if (!SharingTermsController.isAccepted()) {
        // With notify checked but the sharing terms unaccepted, a pending request type is stored
        // and the terms section is shown; result stays empty and is still sent below.
        FriendTermsController.getInstance().setPendingRequestType(2114);
        NoCheckinsSection section = new NoCheckinsSection(
            this, FriendTermsController.getInstance(), result);
        section.show(wizard.activity);
      } else {
        result.notifyPlace = wizard.selectedItem.getData();
      }
    } else {
      result.silentPlace = wizard.selectedItem.getData();
    }
    wizard.presenter.updateCheckIn(wizard.selectedItem, result);
  }

  @Override
  public void onStartFriendSearch(String str) {
    FriendSearchRequest search = new FriendSearchRequest();
    search.query = (str == null ? "" : str);
    search.account = wizard.account;
    search.viewport = wizard.uiContext.getViewport();

    wizard.wizardView.setFooterEnabled(false);
    search.listener = new DayOfWeekLabel(this);
    wizard.activity.showFriendSearch(search);
  }

  @Override
  public void onShareChanged(boolean checked) {
    // The preference is saved before updateCheckIn is called with empty settings for the selected
    // item.
    wizard.activity.getFriendsModel().getPreferences().setShareEnabled(checked);
    CheckInSettings params = new CheckInSettings();
    wizard.presenter.updateCheckIn(wizard.selectedItem, params);
  }

  final void retryCheckIn() {
    // Acts only when sharing to others. Unchecking share first makes the onFriendsClicked call
    // take its last branch, which records the item as unshared, before the toast is shown.
    if (!wizard.isSelfOnly(wizard.selectedFriends) &&
        wizard.wizardView.isShareChecked()) {
      wizard.wizardView.setShareChecked(false);
      onFriendsClicked();
      MapContext.showToastResource(143, 1);
    }
  }

  void showSpeedbumpDialog(ConfirmCallback confirmCallback) {
    wizard.activity.showConfirmDialog(
        Strings.get(142),
        Strings.get(141),
        Strings.get(860),
        Strings.get(105),
        true, null, confirmCallback);
  }

  final void showCheckInErrorToast() {
    Toast.makeText(
        MapContext.getInstance().getActivity(),
        Strings.get(144),
        Toast.LENGTH_LONG).show();

    // The place's data goes to sharedPlace or unsharedPlace according to the share box, then to
    // the presenter.
    CheckInSettings notificationParams = new CheckInSettings();
    if (wizard.wizardView.isShareChecked()) {
      notificationParams.sharedPlace = wizard.selectedItem.getData();
    } else {
      notificationParams.unsharedPlace = wizard.selectedItem.getData();
    }
    wizard.presenter.updateCheckIn(wizard.selectedItem, notificationParams);
  }

  @Override
  public void onDismiss() {
    wizard.listener.onDismiss();
  }

  @Override
  public void onDone() {
    wizard.stopWifiScan();
    wizard.listener.onCancel();
  }
}
