package com.google.android.maps.dalrorio.app;

/** Told when the saved home address has been changed in the home address dialog. */
public interface AddressCallback {
  void onAddressChanged();
}
