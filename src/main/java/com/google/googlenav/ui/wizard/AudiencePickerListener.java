package com.google.googlenav.ui.wizard;

import java.util.List;

/** Told the audience the picker ended with, or that it was cancelled. */
public interface AudiencePickerListener {
  void onAudienceSelected(List audience);

  void onCanceled();
}
