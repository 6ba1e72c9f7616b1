package com.google.googlenav.ui.view;

/**
 * An action a button, row or card sends to its screen: an action code, an argument and optional
 * data. It travels as the TouchEvent of a touch listener, so listeners read the action off the
 * event.
 */
public class ActionData implements TouchEvent {
  private final int actionId;
  private final int argument;
  private final Object data;

  public ActionData(int actionId, int argument) {
    this(actionId, argument, null);
  }

  public ActionData(int actionId, int argument, Object data) {
    this.actionId = actionId;
    this.argument = argument;
    this.data = data;
  }

  public int getActionId() {
    return actionId;
  }

  public int getArgument() {
    return argument;
  }

  public Object getData() {
    return data;
  }

  public int getCode() {
    return actionId;
  }

  public int getParam() {
    return argument;
  }
}
