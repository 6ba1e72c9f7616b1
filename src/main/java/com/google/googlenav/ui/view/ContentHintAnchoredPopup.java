package com.google.googlenav.ui.view;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A content hint shown in a popup anchored over the map (the offer bar). Its close button hides it
 * and tells closeCallback (PopupCloseListener); a finished hint task refreshes it while it is
 * visible (HintPopupTask).
 */
public class ContentHintAnchoredPopup extends FrameLayout {
  ActionCallback closeCallback;
  private final TextView text;

  public ContentHintAnchoredPopup(Context context) {
    super(context);
    text = new TextView(context);
    addView(text);
    setOnClickListener(new PopupCloseListener(this));
    setVisibility(View.GONE);
  }

  /** Lays the hint out again against its anchor. */
  public void refresh() {
    requestLayout();
    invalidate();
  }

  /**
   * Shows the hint of an item (an offer) with its HTML text after the delay, with the show
   * animation, and hides it with the hide animation after the duration (ms). A tap closes it and
   * tells onClose; onShown is told once it shows. The item and log type are not kept.
   */
  public void show(int itemId, String html, int viewId, final int showAnim, final int hideAnim,
      int duration, int delay, ActionCallback onClose, final RefreshCallback onShown,
      int logType) {
    setId(viewId);
    text.setText(Html.fromHtml(html));
    closeCallback = onClose;
    postDelayed(new Runnable() {
      @Override
      public void run() {
        setVisibility(View.VISIBLE);
        startAnimation(AnimationUtils.loadAnimation(getContext(), showAnim));
        onShown.onRefresh();
      }
    }, delay);
    postDelayed(new Runnable() {
      @Override
      public void run() {
        if (getVisibility() == View.VISIBLE) {
          startAnimation(AnimationUtils.loadAnimation(getContext(), hideAnim));
          setVisibility(View.GONE);
        }
      }
    }, delay + duration);
  }
}
