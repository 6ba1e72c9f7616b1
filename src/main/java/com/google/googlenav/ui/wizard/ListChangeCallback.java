package com.google.googlenav.ui.wizard;

import java.util.List;

/** Told of a friends list being edited: the friends picked and left out, a reload, the end. */
public interface ListChangeCallback {
  void onListsChanged(List selectedFriends, List unselectedFriends);

  void onRefresh();

  void onClose();
}
