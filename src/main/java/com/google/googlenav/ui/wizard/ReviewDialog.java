/*
 * Shows a rating bar and a text box, filled from the rating and text it was given, under the given
 * title. The submit button rounds the bar's rating. When that is at least one star, it passes the
 * rating and text to ContributeNavigator.saveReview and closes.
 */
package com.google.googlenav.ui.wizard;

import com.google.android.apps.maps.R;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.google.googlenav.ui.MapContext;
import com.google.googlenav.ui.view.android.BaseDialog;

/**
 * The review screen of ContributeNavigator: a rating of 1 to 5 and a text. Submitting hands both
 * to the navigator; a rating of 0 is not submitted.
 */
public class ReviewDialog extends BaseDialog {

  private final ContributeNavigator navigator;

  private final String title;

  private final int rating;

  private final String text;

  ReviewDialog(ContributeNavigator navigator, String title, int rating, String text) {
    super(R.style.ContributeDialogTheme);
    this.navigator = navigator;
    this.title = title;
    this.rating = rating;
    this.text = text;
  }

  @Override
  protected View createContentView() {
    setTitle(title);
    View root = MapContext.inflate(R.layout.review_dialog, null, false);
    RatingBar ratingBar = (RatingBar) root.findViewById(R.id.review_rating);
    EditText body = (EditText) root.findViewById(R.id.review_body);
    ratingBar.setRating(rating);
    body.setText(text);
    root.findViewById(R.id.review_submit).setOnClickListener(v -> {
      // Math.round turns a half star such as 3.5 into 4 and 0.4 into 0. A result of 0 leaves the
      // dialog open and saves nothing.
      int stars = Math.round(ratingBar.getRating());
      if (stars > 0) {
        navigator.saveReview(stars, body.getText().toString());
        dismiss();
      }
    });
    return root;
  }
}
