/*
 * Gives every ContactListener event a default that calls one of the wizard's own methods, so an
 * implementer writes only those methods. The exceptions are onViewChanged and onHelp, which do
 * nothing, and onCheckIn(String) and onFriendsClicked, which have no default.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.PlaceRef;

/**
 * The check-in wizard's answers to its dialog's events (FriendCheckInActions). The dialog's event
 * names are its own: each is taken to the answer it stands for.
 */
public interface CheckInCallbacks extends ContactListener {
  void onCheckIn();

  void onCheckIn(String query);

  void onShowMap();

  void onSelectFriend(PlaceRef place);

  void onShowFriendPicker();

  void onSubmit();

  void onFriendsClicked();

  void onRecordLocation();

  void onStartFriendSearch(String query);

  void onShareChanged(boolean checked);

  void onDismiss();

  void onDone();

  @Override
  default void onBack() {
    onDone();
  }

  @Override
  default void onViewChanged() {
  }

  @Override
  default void onRefresh() {
    // Refresh runs the no-argument check-in, not the query overload.
    onCheckIn();
  }

  @Override
  default void onHelp() {
  }

  @Override
  default void onAudienceClicked() {
    onShowFriendPicker();
  }

  @Override
  default void onOptInChosen(boolean optIn) {
    onShareChanged(optIn);
  }

  @Override
  default void onNotifyToggled() {
    onRecordLocation();
  }

  @Override
  default void onSearch(String query) {
    // A search goes to the query overload of onCheckIn, unlike onRefresh.
    onCheckIn(query);
  }

  @Override
  default void onFriendSelected(PlaceRef place) {
    onSelectFriend(place);
  }

  @Override
  default void onManualEntry(String query) {
    onStartFriendSearch(query);
  }

  @Override
  default void onConfirm() {
    onSubmit();
  }
}
