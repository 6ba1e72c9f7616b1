/*
 * Receives the chosen place; PlacePickListener passes the profile name as the first argument.
 */
package com.google.googlenav.ui.wizard;

public interface PlaceSelectionListener {
  void onPlaceChosen(String id,
      com.google.googlenav.NamedPlace place);
}
