/*
 * Reports a click to the outer handler's listener with the position as the first argument and
 * actionCode as the parameter. Position 1400 also sends the friend record and toggles the shared
 * checked flag on checkedOwner, mirroring it onto the clicked view, which must then be a CheckBox.
 */
package com.google.googlenav.ui.view.android;

import android.view.View;
import android.widget.CheckBox;

class ItemClickListener implements View.OnClickListener,
    View.OnLongClickListener {

  com.google.googlenav.FriendRecord item;
  final ListActionHandler outer;
  int position;
  int actionCode;
  ListActionHandler checkedOwner;

  public ItemClickListener(ListActionHandler outer, int position) {
    this.outer = outer;
    actionCode = -1;
    checkedOwner = null;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    // actionCode starts at -1 and must be set before a click; asserts check this only when
    // assertions are enabled.
    assert actionCode != -1;
    assert position != 1400 || checkedOwner != null;

    // Only position 1400 passes the friend record; other positions pass null.
    com.google.googlenav.FriendRecord friend = position == 1400 ? item : null;
    outer.listener.handleAction(position, actionCode, friend);

    if (position == 1400) {
      checkedOwner.checked = !checkedOwner.checked;
      ((CheckBox) v).setChecked(checkedOwner.checked);
    }
  }

  @Override
  public boolean onLongClick(View arg0) {
    // Long clicks are not consumed, so default handling continues.
    return false;
  }
}
