/*
 * Keeps a radio group to one checked button: when any child reports a checked change, the group's
 * previously checked id is unchecked and the reporting button's id is selected.
 */
package com.google.googlenav.ui.view.android;

/**
 * Listener for checkable button changes.
 */
class RadioGroupCheckListener implements EmptyHistorySection {

  final DescriptiveRadioGroup radioGroup;

  RadioGroupCheckListener(DescriptiveRadioGroup radioGroup) {
    this.radioGroup = radioGroup;
  }

  @Override
  public void onCheckedChanged(CheckableContainer buttonView,
      boolean isChecked) {
    // The flag is raised around the unchecking, so any change event that it raises back into this
    // method is ignored; it is cleared again before selectId runs.
    if (!radioGroup.suppressCallbacks) {
      radioGroup.suppressCallbacks = true;
      if (radioGroup.checkedId != -1) {
        radioGroup.setChecked(radioGroup.checkedId, false);
      }
      radioGroup.suppressCallbacks = false;
      int id = buttonView.getId();
      radioGroup.selectId(id);
    }
  }

}
