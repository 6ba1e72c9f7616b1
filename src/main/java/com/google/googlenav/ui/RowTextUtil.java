/*
 * Builds styled text for two-line place rows and binds it to a TwoLineViewHolder. appendCount
 * makes count labels, buildCountLabel joins them to a second part with a middle-dot separator,
 * buildSummary and buildSubtitle combine these, and bindRow writes the results into the holder's
 * two TextViews.
 */
package com.google.googlenav.ui;

import com.google.android.apps.maps.R;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import app.ui.list.TextViews;

public class RowTextUtil {

  public static CharSequence textOrDash(String originalText, boolean showDash) {
    // When showDash is true, an empty input returns null; when it is false, an empty input returns
    // an en dash. Non-empty input is returned unchanged.
    String dash = showDash ? null : "\u2013";
    CharSequence streetAddress = text.StringFormat.isEmpty(originalText) ? dash : originalText;
    return streetAddress;
  }
  
  public static CharSequence reviewCountText(int reviewCount) {
    CharSequence reviewText;
    // Zero reviews use a fixed string; any other count goes through appendCount, so a negative
    // count gives an empty styled text.
    if (reviewCount == 0) {
      reviewText = MapContext.styleText(
          com.google.googlenav.Strings.get(1155),
          2131689734);
    } else {
      SpannableStringBuilder builder = new SpannableStringBuilder();
      appendCount(reviewCount, builder);
      reviewText = 
          MapContext.styleText(builder, 2131689734);
    }
    return reviewText;
  }

  public static CharSequence buildSummary(
      boolean firstPartVisible,
      int firstPartCount, String secondPart) {
    SpannableStringBuilder builder = new SpannableStringBuilder();
    if (firstPartVisible) {
      builder.append(MapContext.styleText(
          com.google.googlenav.Strings.get(1157),
          2131689733));
    }
    String sep = " \u00b7 ";
    // For example, count 3 and text "Cafe" give the template filled with "3", a separator, then
    // "Cafe". The separator after the first part is added only when that part was appended.
    CharSequence secondPartText = buildCountLabel(firstPartCount, secondPart);
    if (secondPartText != null && secondPartText.length() > 0) {
      if (firstPartVisible) {
        builder.append(MapContext.styleText(sep, 2131689734));
      }
      builder.append(secondPartText);
    }
    return builder;
  }
  
  public static int getIconResId(String text) {
    return ((text == null) ? 2130838398 : 2130838399);
  }

  public static CharSequence buildSubtitle(
      boolean isReview, int reviewCount,
      String reviewAddress, String sentimentPhrase, int rating) {
    CharSequence subtitle = null;
    if (isReview) {
      // A review row gets a subtitle only when the sentiment phrase is non-empty and the address
      // is empty.
      if (text.StringFormat.isEmpty(sentimentPhrase) || !text.StringFormat.isEmpty(reviewAddress)) {
        subtitle = null;
      } else {
        subtitle = 
            MapContext.styleText(
                sentimentPhrase, 2131689627);
      }
  
    } else {
      if (reviewCount > 1) {
        // With more than one review the count is dropped, leaving only the sentiment phrase, or
        // null if that phrase is empty.
        rating = 0;
      }
      CharSequence ratingPart = buildCountLabel(rating, sentimentPhrase);
      if (ratingPart.length() > 0) {
        subtitle = ratingPart;
      }
    }
    return subtitle;
  }

  private static void appendCount(
      int count, SpannableStringBuilder into) {
    // Counts of zero or less append nothing; a count of one uses a singular string, and larger
    // counts fill a template with the number.
    if (count > 0) {
      if (count == 1) {
        into.append(com.google.googlenav.Strings.get(1153));
      } else {
        String countStr = Integer.toString(count);
        String template = com.google.googlenav.Strings.get(1152);
        into.append(text.StringFormat.format(template, new String[] {countStr}));
      }
    }
  }

  public static void bindRow(
      TwoLineViewHolder holder,
      CharSequence firstText,
      int background,
      CharSequence secondText,
      boolean allowMore) {
    if (holder.firstText != null) {
      // allowMore lets the first line wrap to two lines instead of one.
      holder.firstText.setMaxLines(allowMore ? 2 : 1);
      TextViews.setText(holder.firstText, secondText);
    }
    if (holder.secondText != null) {
      if (firstText != null) {
        TextViews.setText(holder.secondText, firstText);
        holder.secondText.setBackgroundResource(background);
      } else {
        // A null first text hides the second TextView instead of showing it empty.
        holder.secondText.setVisibility(View.GONE);
      }
    }
  }

  public static TwoLineViewHolder findHolder(View itemView) {
    TwoLineViewHolder holder = new TwoLineViewHolder();
    // findViewById returns null when an id is absent, which is why bindRow checks each field.
    holder.firstText = (TextView) itemView.findViewById(R.id.layered_line1_text);
    holder.secondText = (TextView) itemView.findViewById(R.id.icon_text);
    return holder;
  }

  private static CharSequence buildCountLabel(int rating, String secondPart) {
    SpannableStringBuilder counter = new SpannableStringBuilder();
    appendCount(rating, counter);
    if (!text.StringFormat.isEmpty(secondPart)) {
      if (counter.length() > 0) {
        counter.append(" \u00b7 ");
      }
      counter.append(secondPart);
    }
    // Always returns a styled, non-null sequence, possibly empty, so callers can check its length
    // directly.
    return MapContext.styleText(counter, 2131689734);
  }
}
