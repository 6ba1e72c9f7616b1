package com.google.googlenav.ui.view;

/** An ActionData under the name its callers use. */
public class ViewAction extends ActionData {

  public ViewAction(int actionId, int argument) {
    super(actionId, argument);
  }

  public ViewAction(int actionId, int argument, Object data) {
    super(actionId, argument, data);
  }
}
