package com.google.googlenav.ui.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.googlenav.ui.view.dialog.CompletionCallback;

/**
 * A content hint shown in a popup anchored over the map. Its close button hides it and tells
 * closeCallback (PopupCloseListener); a finished hint task refreshes it while it is visible
 * (HintPopupTask).
 */
public class ContentHintAnchoredPopup extends FrameLayout {
  CompletionCallback closeCallback;

  public ContentHintAnchoredPopup(Context context) {
    super(context);
  }

  /** Lays the hint out again against its anchor. */
  public void refresh() {
    requestLayout();
    invalidate();
  }
}
