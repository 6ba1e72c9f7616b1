package com.google.googlenav.ui.wizard;

/** Takes the tag the user taps (TagClickListener). */
interface CheckinPreferences {
  void onTagSelected(String tag);
}
