/*
 * Receives HelpDialog's outcome: accept from OK, decline from its cancel button or cancellation.
 */
package com.google.googlenav.ui.view.dialog;

/** 帮助对话框监听器 */
public interface HelpListener {
  public void onAccept();
  public void onDecline();
}
