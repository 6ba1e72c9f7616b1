/*
 * Builds the place details info card: a fixed title block, detail lines that a DetailsSource
 * produces for the record, and an optional contact photo. bindDetails puts the first one or two
 * detail lines into one row and packs the rest into table rows, where a line marked lineBreak
 * closes the current row. appendRow reuses table children by position and inflates a new
 * single-line, end-ellipsized row only when none exists. Any children left over are hidden.
 */
package com.google.googlenav.ui.android;

import com.google.android.apps.maps.R;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import image.ContactPhotoSource;

import com.google.common.collect.Lists;
import com.google.googlenav.FriendRecord;
import com.google.googlenav.Strings;
import com.google.googlenav.ui.DisplayLine;
import com.google.googlenav.ui.LabelStyle;
import com.google.googlenav.ui.MapContext;
import com.google.googlenav.ui.view.CardListener;
import com.google.googlenav.ui.view.CardView;

import app.ui.controls.DetailsSource;

import graphics.Image;

import java.util.List;

/** A card with address information. */
public class PlaceInfoCard extends CardView {
  
  public PlaceInfoCard(final ButtonContainer container, final CardListener cardListener,
      DetailsSource placeDetailsEntries, FriendRecord placeRecord,
      Image contactPhotoSource) {
    super(container.findOrInflateView(R.id.place_details_info), container, false);
    setCardListener(cardListener);
    List<DisplayLine> placeDetails = Lists.newArrayList();
    // The source fills a fresh list, so the card shows only the details added for this record.
    placeDetailsEntries.addDetails(placeRecord, placeDetails);
    
    final TextView titleBlock = (TextView) cardView.findViewById(R.id.text_block);
    
    bindTwoLines(titleBlock,
        DisplayLine.create(Strings.get(52), LabelStyle.TITLE),
        null);
    bindDetails(placeDetails);
    final ImageView contactPhotoImage =
        (ImageView) cardView.findViewById(R.id.left_button);
    // A null photo hides the image view; otherwise the bitmap is center-cropped to fill it.
    if (contactPhotoSource != null) {
      contactPhotoImage.setImageBitmap(
          ((ContactPhotoSource) contactPhotoSource).getBitmap());
      contactPhotoImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
      contactPhotoImage.setVisibility(View.VISIBLE);
    } else {
      contactPhotoImage.setVisibility(View.GONE);
    }
    
    cardView.setVisibility(View.VISIBLE);
  }
  
  private void bindTwoLines(final TextView line,
      final DisplayLine lineOne, final DisplayLine lineTwo) {
    // A null first line hides the view even when a second line is given.
    if (lineOne != null) {
      line.setText(
          MapContext.formatLines(Lists.newArrayList(lineOne, lineTwo)));
      line.setVisibility(View.VISIBLE);
    } else {
      line.setVisibility(View.GONE);
    }
  }
  
  /**
   * The first one or two lines go to the row above the table, and the rest are grouped into table
   * rows. An empty list hides the row and the table.
   */
  private void bindDetails(final List<DisplayLine> lines) {
    if (!lines.isEmpty()) {
      DisplayLine lineOne = lines.get(0);
      DisplayLine lineTwo;
      int start;
      // start is the index of the first line that goes to the table: 2 when the row above took two
      // lines, 1 when it took one.
      if (lines.size() > 1) {
        lineTwo = lines.get(1);
        start = 2;
      } else {
        lineTwo = null;
        start = 1;
      }
      bindTwoLines((TextView) cardView.findViewById(R.id.custom_row_one),
          lineOne, lineTwo);
      final ViewGroup detailsSection = (ViewGroup) cardView.findViewById(R.id.more_table);
      // The table shows only with three or more lines; with exactly two, both go to the row above
      // and the table is hidden.
      if (lines.size() > 2) {
        detailsSection.setVisibility(View.VISIBLE);
        final LayoutInflater inflater = (LayoutInflater) cardView.getContext()
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int rowId = 0;
        for (int i = start; i < lines.size(); i++) {
          final DisplayLine line = lines.get(i);
          // Null entries are skipped, and they don't end the current row.
          if (line == null) {
            continue;
          }
          MapContext.appendLine(line, builder);
          // Trace: table lines X (no break), Y (break) and Z (no break) give row 0 with X and Y. Z
          // is left in the builder for the flush below, so it becomes row 1 and rowId ends at 2.
          if (line.lineBreak) {
            appendRow(inflater, detailsSection, builder, rowId);
            builder.clear();
            rowId++;
          }
        }
        // Text after the last line break still makes a final row.
        if (builder.length() > 0) {
          appendRow(inflater, detailsSection, builder, rowId);
          builder.clear();
          rowId++;
        }
        // Children from rowId onward are hidden, so a table that already held more rows shows only
        // the ones just filled.
        for (int i = rowId; i < detailsSection.getChildCount(); i++) {
          detailsSection.getChildAt(i).setVisibility(View.GONE);
        }
      } else {
        detailsSection.setVisibility(View.GONE);
      }
    } else {
      cardView.findViewById(R.id.custom_row_one).setVisibility(View.GONE);
      cardView.findViewById(R.id.more_table).setVisibility(View.GONE);
    }
  }
  
  private void appendRow(LayoutInflater inflater, ViewGroup parent, SpannableStringBuilder builder,
      int rowId) {
    TextView row;
    // Rows are filled in order from 0, so rowId is either an existing child or exactly the next
    // index, and the new row is inserted there.
    if (parent.getChildCount() <= rowId) {
      row = (TextView) inflater.inflate(R.layout.list_item, parent, false);
      row.setSingleLine();
      row.setEllipsize(TextUtils.TruncateAt.END);
      parent.addView(row, rowId++);
    } else {
      row = (TextView) parent.getChildAt(rowId);
    }
    row.setText(builder);
    row.setVisibility(View.VISIBLE);
  }
  
}
