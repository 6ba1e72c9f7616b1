/*
 * Makes the review prompt's root view visible when its slide animation ends; the start and repeat
 * callbacks do nothing. The owner's rootView must already have been set by bind.
 */
package app.contribute;

import android.view.View;
import android.view.animation.Animation;

class ReviewPromptAnimationListener implements Animation.AnimationListener {

  final ReviewPromptView owner;

  ReviewPromptAnimationListener(ReviewPromptView owner) {
    this.owner = owner;
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    owner.rootView.setVisibility(View.VISIBLE);
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }

  @Override
  public void onAnimationStart(Animation animation) {
  }
}
