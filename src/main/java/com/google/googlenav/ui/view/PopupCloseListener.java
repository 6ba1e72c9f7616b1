/*
 * Click handler that hides a content hint popup and then runs its close callback, if one is set.
 */
package com.google.googlenav.ui.view;

import android.view.View;

class PopupCloseListener implements View.OnClickListener {
  final ContentHintAnchoredPopup popup;

  PopupCloseListener(ContentHintAnchoredPopup popup) {
    this.popup = popup;
  }

  @Override
  public void onClick(View view) {
    popup.setVisibility(View.GONE);
    if (popup.closeCallback != null) {
      popup.closeCallback.onComplete();
    }
  }
}
