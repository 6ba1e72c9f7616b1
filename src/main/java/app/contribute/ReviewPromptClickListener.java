/*
 * Opens the review screen through the navigator when the prompt is tapped, but only while the
 * prompt is enabled.
 */
package app.contribute;

import android.view.View;

class ReviewPromptClickListener implements View.OnClickListener {

  final ReviewPromptView owner;

  ReviewPromptClickListener(ReviewPromptView owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    if (owner.enabled) {
      owner.navigator.openReview();
    }
  }
}
