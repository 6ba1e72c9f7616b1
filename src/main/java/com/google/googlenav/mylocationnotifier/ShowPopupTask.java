package com.google.googlenav.mylocationnotifier;

/**
 * Posted by NotifierPanel.showPopup, which posts it only when popupWindow is non-null, to show the
 * popup on the UI handler.
 */
class ShowPopupTask implements Runnable {
  final NotifierPanel panel;

  ShowPopupTask(NotifierPanel panel) {
    this.panel = panel;
  }

  @Override
  public void run() {
    panel.popupWindow.show();
  }
}
