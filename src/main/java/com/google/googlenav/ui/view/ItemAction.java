package com.google.googlenav.ui.view;

/** An ActionData under the name its callers use. */
public class ItemAction extends ActionData {

  public ItemAction(int actionId, int argument) {
    super(actionId, argument);
  }

  public ItemAction(int actionId, int argument, Object data) {
    super(actionId, argument, data);
  }
}
