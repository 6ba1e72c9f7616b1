/*
 * View helpers that change a view's visibility, text or margins only when the new value differs
 * from the current one, so repeated calls with the same value start no animation and request no
 * layout. The show, hide and fade helpers load their animation from the view's own context before
 * setting the visibility. The margin helpers require a non-null view whose layout params are
 * MarginLayoutParams.
 */
package com.google.android.maps.dalrorio.app;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

/** Small helpers for the navigation screens' views. */
public class Utils {
  protected Utils() {
  }

  public static boolean equal(Object a, Object b) {
    // Two nulls are equal and a null first argument never calls equals; otherwise a's equals
    // decides, so equal("x", null) is false.
    return a == null ? b == null : a.equals(b);
  }

  public static void setVisibility(View view, int visibility) {
    if (view != null && view.getVisibility() != visibility) {
      view.setVisibility(visibility);
    }
  }

  /** Shows or hides the view, fading when animated. */
  public static void animateVisibility(View view, int visibility, boolean animated) {
    // When the visibility already matches, nothing runs, so an animated call on an already visible
    // view plays no fade.
    if (view == null || view.getVisibility() == visibility) {
      return;
    }
    if (animated) {
      // Only VISIBLE picks fade_in; INVISIBLE and GONE both fade out.
      view.startAnimation(AnimationUtils.loadAnimation(view.getContext(),
          visibility == View.VISIBLE ? android.R.anim.fade_in : android.R.anim.fade_out));
    }
    view.setVisibility(visibility);
  }

  /** Hides the view, running the animation (0: none) as it goes. */
  public static void setAnimation(View view, int animation) {
    hideView(view, animation);
  }

  /** Shows the view, running the animation (0: none) as it comes. */
  public static void showView(View view, int animation) {
    if (view == null || view.getVisibility() == View.VISIBLE) {
      return;
    }
    if (animation != 0) {
      view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), animation));
    }
    view.setVisibility(View.VISIBLE);
  }

  /** Hides the view, running the animation (0: none) as it goes. */
  public static void hideView(View view, int animation) {
    // Only GONE counts as hidden, so an INVISIBLE view still runs the animation and becomes GONE.
    if (view == null || view.getVisibility() == View.GONE) {
      return;
    }
    if (animation != 0) {
      view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), animation));
    }
    view.setVisibility(View.GONE);
  }

  public static void setText(TextView view, CharSequence text) {
    // The texts are compared as plain strings, with null treated as empty: setting null on an
    // empty view is skipped, and so is styled text whose characters match the current text,
    // because toString drops the spans.
    if (view != null && !equal(view.getText().toString(), text == null ? "" : text.toString())) {
      view.setText(text);
    }
  }

  public static void setTopMargin(View view, int margin) {
    // Throws ClassCastException if the view's layout params are not margin params.
    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
    if (params.topMargin != margin) {
      params.topMargin = margin;
      // The params are set again, even though they were changed in place, so that the view
      // requests a new layout with the new margin.
      view.setLayoutParams(params);
    }
  }

  public static void setRightMargin(View view, int margin) {
    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
    if (params.rightMargin != margin) {
      params.rightMargin = margin;
      view.setLayoutParams(params);
    }
  }

  public static void setBottomMargin(View view, int margin) {
    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
    if (params.bottomMargin != margin) {
      params.bottomMargin = margin;
      view.setLayoutParams(params);
    }
  }
}
