package com.google.googlenav.ui.view.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A group of DescriptiveRadioButtons of which one at most is checked: checking a button unchecks
 * the one checked before (checkedId, -1 for none).
 */
public class DescriptiveRadioGroup extends LinearLayout {
  int checkedId = -1;
  boolean suppressCallbacks;
  final EmptyHistorySection checkListener = new RadioGroupCheckListener(this);

  public DescriptiveRadioGroup(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOnHierarchyChangeListener(new RadioGroupHierarchyListener(this));
  }

  void setChecked(int id, boolean checked) {
    View child = findViewById(id);
    if (child instanceof CheckableContainer) {
      ((CheckableContainer) child).setChecked(checked);
    }
  }

  void selectId(int id) {
    checkedId = id;
  }
}
