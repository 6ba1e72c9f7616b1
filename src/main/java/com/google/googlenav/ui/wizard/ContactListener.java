package com.google.googlenav.ui.wizard;

import com.google.googlenav.PlaceRef;

/**
 * What the check-in dialog (ContactWizardDialog) tells its listener: the header, search, list,
 * form and opt-in events.
 */
public interface ContactListener {
  void onBack();

  void onViewChanged();

  void onRefresh();

  void onHelp();

  void onAudienceClicked();

  void onCheckIn(String query);

  void onOptInChosen(boolean optIn);

  void onFriendsClicked();

  void onNotifyToggled();

  void onSearch(String query);

  void onFriendSelected(PlaceRef place);

  void onManualEntry(String query);

  void onConfirm();
}
