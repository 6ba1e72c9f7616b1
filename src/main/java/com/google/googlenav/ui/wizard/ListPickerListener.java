package com.google.googlenav.ui.wizard;

/** The answer of a list picker: the index of the chosen entry, or dismissed without a choice. */
public interface ListPickerListener {
  void onItemPicked(int index);

  void onDismissed();
}
