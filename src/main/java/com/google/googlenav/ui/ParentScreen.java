package com.google.googlenav.ui;

/**
 * The screen (layer, wizard step or page) that owns rows, buttons and dialogs and takes the actions
 * they send: an action code, an argument and optional data.
 */
public interface ParentScreen {

  /** Handles an action; returns whether it was consumed. */
  default boolean handleAction(int action, int arg, Object data) {
    return false;
  }

  /** The same action as sent by a list row. */
  default boolean onItemAction(int action, int arg, Object data) {
    return handleAction(action, arg, data);
  }

  /** An event for the map; by default not consumed. */
  default boolean onEvent(int type, int action, Object data) {
    return false;
  }

  /** Brings the screen to the front, as a tap on its button does. */
  default void activate() {
  }

  /** Back was pressed on the screen. */
  default void onBack() {
  }
}
