package com.google.googlenav.ui.view;

/** The action of a list row or bubble button: an action code and the index of the item it is for. */
public class ActionTarget extends ActionData {

  public ActionTarget(int actionId, int itemIndex) {
    super(actionId, itemIndex);
  }

  public ActionTarget(int actionId, int itemIndex, Object data) {
    super(actionId, itemIndex, data);
  }

  public int getItemIndex() {
    return getArgument();
  }
}
