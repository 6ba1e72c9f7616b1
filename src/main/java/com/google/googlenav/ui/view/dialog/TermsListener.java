/*
 * Receives the user's answer from TermsDialog: accept, or decline by button or cancel.
 */
package com.google.googlenav.ui.view.dialog;

/**
 * 条款对话框的回调接口。
 */
public interface TermsListener {
  public void onAccept();
  public void onDecline();
}
