/*
 * Attaches the radio group's shared check listener to each DescriptiveRadioButton added to the
 * group, and clears it when that button is removed.
 */
package com.google.googlenav.ui.view.android;

import android.view.View;
import android.view.ViewGroup;

/**
 * The hierarchy change listener for the radio group.
 */
class RadioGroupHierarchyListener implements ViewGroup.OnHierarchyChangeListener {

  final DescriptiveRadioGroup radioGroup;

  RadioGroupHierarchyListener(DescriptiveRadioGroup radioGroup) {
    this.radioGroup = radioGroup;
  }

  @Override
  public void onChildViewAdded(View parent, View child) {
    // Only direct children of this group are wired; events from nested parents and non-button
    // children are ignored, so such views never report checks to the group.
    if (parent == radioGroup && child instanceof DescriptiveRadioButton) {
      ((DescriptiveRadioButton) child).setOnCheckedChangeListener(
          radioGroup.checkListener);
    }
  }

  @Override
  public void onChildViewRemoved(View parent, View child) {
    if (parent == radioGroup && child instanceof DescriptiveRadioButton) {
      ((DescriptiveRadioButton) child).setOnCheckedChangeListener(null);
    }
  }
}
