/*
 * Shows a tappable review prompt that slides in when it is enabled and has text. The constructor
 * only stores state. bind finds the views, shows the review button only when check-in is enabled,
 * applies the stored state and sets the click listener. update may be called before bind: it
 * stores the values and touches views only once they exist.
 */
package app.contribute;

import com.google.android.apps.maps.R;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.google.googlenav.AppConfig;
import com.google.googlenav.Strings;
import com.google.googlenav.ui.MapContext;
import com.google.googlenav.ui.wizard.ContributeNavigator;

public class ReviewPromptView {

  boolean enabled;

  private String text;

  View rootView;

  private TextView titleView;

  ContributeNavigator navigator;

  /**
   * Holds the last state applied, so a repeated request to show does not restart the animation.
   */
  private boolean visible = false;

  public ReviewPromptView(boolean enabled, String text, ContributeNavigator navigator) {
    this.text = text;
    this.enabled = enabled;
    this.navigator = navigator;
  }

  public void bind(View containerView) {
    rootView = containerView.findViewById(R.id.contribute_review_prompt);
    titleView = (TextView) containerView.findViewById(R.id.review_text);
    TextView reviewButton = (TextView) containerView.findViewById(R.id.review_button);
    if (AppConfig.getInstance().isCheckinEnabled()) {
      reviewButton.setVisibility(View.VISIBLE);
      reviewButton.setText(Strings.get(953));
    } else {
      reviewButton.setVisibility(View.GONE);
    }
    update(enabled, text);

    rootView.setOnClickListener(new ReviewPromptClickListener(this));
  }

  public void update(boolean enabled, String text) {
    this.text = text;
    this.enabled = enabled;
    if (rootView == null || titleView == null) {
      return;
    }
    // Null text hides the prompt even when it is enabled. The old title text stays, because
    // setText is skipped in that case.
    setVisible(enabled && text != null);

    if (text != null) {
      titleView.setText(text);
    }
  }

  public void setVisible(boolean visible) {
    // Only a repeated show is skipped; a hide always sets the view to GONE.
    if (this.visible && visible) {
      return;
    }

    this.visible = visible;
    if (visible) {
      rootView.setVisibility(View.VISIBLE);
      Animation animation = AnimationUtils.loadAnimation(MapContext.getContext(), visible ? R.anim.slide_in_left_to_right : R.anim.slide_out_left_to_right);
      // The slide starts after a 1000 ms delay.
      animation.setStartOffset(1000);
      rootView.startAnimation(animation);
      animation.setAnimationListener(new ReviewPromptAnimationListener(this));
    } else {
      rootView.setVisibility(View.GONE);
    }
  }
}
