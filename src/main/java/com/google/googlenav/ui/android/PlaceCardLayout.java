/*
 * Builds the place details card from a FriendRecord and splits it into up to three clickable
 * IndexedCard rows that share the given CardListener. The address row has index 0. A photo row has
 * index 2 when directions are shown, or 3 when only street view is. A distance row has index 1
 * when the record has a location. A row that doesn't apply is hidden with View.GONE and its field
 * stays null. After binding, the horizontal scroll is reset to its start and the card is shown.
 */
package com.google.googlenav.ui.android;

import com.google.android.apps.maps.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import image.ContactPhotoSource;

import com.google.googlenav.FriendRecord;
import com.google.googlenav.Strings;
import com.google.googlenav.ui.LabelStyle;
import com.google.googlenav.ui.DisplayLine;
import com.google.googlenav.ui.MapContext;
import com.google.googlenav.ui.view.CardListener;
import com.google.googlenav.ui.view.CardView;
import com.google.googlenav.ui.view.android.DistanceView;

import distance.DistanceHeadingBinder;

/**
 * Encapsulates a collection of interactive cards for a place.
 */
public class PlaceCardLayout extends CardView {
  
  /**
   * Address row; every constructor call creates it, with index 0.
   */
  IndexedCard primaryRow;
  /**
   * Photo row, with index 2 for directions or 3 for street view; null when neither is shown.
   */
  IndexedCard secondaryRow;
  /**
   * Distance row with index 1; null when the record has no location.
   */
  IndexedCard tertiaryRow;
  private final boolean showDirections;
  private final boolean showStreetView;
  
  public PlaceCardLayout(final ButtonContainer container, final CardListener cardListener,
      FriendRecord placeRecord, boolean showDirections, boolean showStreetView) {
    super(container.findOrInflateView(R.id.place_details), container, false);
    this.showDirections = showDirections;
    this.showStreetView = showStreetView;
    // The whole layout gets the listener as well as each row, and it is set before the rows are
    // bound.
    setCardListener(cardListener);
    bindAddress(placeRecord, cardListener);
    bindPhotos(placeRecord, cardListener);
    bindDistance(placeRecord, cardListener);
    HorizontalScrollView scrollView = (HorizontalScrollView) getCardView().findViewById(R.id.scroll_view);
    // Resets the horizontal scroll position to its start each time a card is built.
    scrollView.scrollTo(0, 0);
    cardView.setVisibility(View.VISIBLE);
  }
  
  private void bindAddress(final FriendRecord placeRecord, final CardListener cardListener) {
    View addressView = getCardView().findViewById(R.id.address);
    primaryRow = new IndexedCard(addressView, (ViewGroup) getCardView(), false, 0);
    primaryRow.setCardListener(cardListener);
    // The address title falls back to the record's title when it is null.
    DisplayLine addressLine1 = DisplayLine.create(placeRecord.getAddressTitle() != null
               ? placeRecord.getAddressTitle()
               : placeRecord.getTitle(),
           LabelStyle.ADDRESS_TITLE);
    DisplayLine addressLine2 = DisplayLine.create(placeRecord.getAddressLine(), LabelStyle.ADDRESS);
    DisplayLine addressLine3 = DisplayLine.create(placeRecord.getPhoneNumber(), LabelStyle.ADDRESS_DETAIL);
    DisplayLine addressLine4 = DisplayLine.create(placeRecord.getAdditionalInfo(), LabelStyle.ADDRESS_DETAIL);
    TextView line1 = (TextView) addressView.findViewById(R.id.address_line);
    TextView line2 = (TextView) addressView.findViewById(R.id.location_line);
    TextView line3 = (TextView) addressView.findViewById(R.id.phone_number_note);
    TextView line4 = (TextView) addressView.findViewById(R.id.additional_line);
    // Each line is formatted through MapContext.formatLine with the label style it was created
    // with.
    line1.setText(MapContext.formatLine(addressLine1));
    line2.setText(MapContext.formatLine(addressLine2));
    line3.setText(MapContext.formatLine(addressLine3));
    line4.setText(MapContext.formatLine(addressLine4));
    TextView line5 = (TextView) addressView.findViewById(R.id.text_block);
    // The text block gets a fixed localized header in TITLE style.
    line5.setText(MapContext.formatLine(
        DisplayLine.create(Strings.get(52), LabelStyle.TITLE)));
  }
  
  private void bindPhotos(final FriendRecord placeRecord, final CardListener cardListener) {
    View photosView = getCardView().findViewById(R.id.photos);
    ImageView leftImage = (ImageView) photosView.findViewById(R.id.left_image);
    ImageView rightImage = (ImageView) photosView.findViewById(R.id.right_image);
    // Directions take precedence: when both flags are true, only the directions image shows, with
    // index 2, and only this branch sets the right image.
    if (showDirections) {
      secondaryRow = new IndexedCard(photosView, (ViewGroup) getCardView(), false, 2);
      // The cached image is cast to ContactPhotoSource to get a bitmap it can hand to the
      // ImageView.
      leftImage.setImageBitmap(
        ((ContactPhotoSource) MapContext.getInstance().getImageCache()
            .getImage(MapContext.DIRECTIONS_IMAGE)).getBitmap());
      photosView.setVisibility(View.VISIBLE);
      rightImage.setImageResource(R.drawable.to_here_circle_icon);
    } else if (showStreetView) {
      secondaryRow = new IndexedCard(photosView, (ViewGroup) getCardView(), false, 3);
      leftImage.setImageBitmap(
        ((ContactPhotoSource) MapContext.getInstance().getImageCache()
            .getImage(MapContext.STREET_VIEW_IMAGE)).getBitmap());
      photosView.setVisibility(View.VISIBLE);
    } else {
      photosView.setVisibility(View.GONE);
    }
    // secondaryRow is still null when the photo row is hidden, so that row gets no listener.
    if (secondaryRow != null) {
      secondaryRow.setCardListener(cardListener);
    }
  }
  
  private void bindDistance(final FriendRecord placeRecord, final CardListener cardListener) {
    View distanceView = getCardView().findViewById(R.id.distance);
    ImageView distanceImage = (ImageView) distanceView.findViewById(R.id.distance_image);
    DistanceView distanceLine = (DistanceView) distanceView
        .findViewById(R.id.distance_text);
    // A record with no location hides the whole distance section and leaves tertiaryRow null.
    if (placeRecord.getLocation() != null) {
      tertiaryRow = new IndexedCard(distanceView, (ViewGroup) getCardView(), false, 1);
      tertiaryRow.setCardListener(cardListener);
      distanceImage.setImageResource(R.drawable.distance_icon);
      DistanceHeadingBinder.bind(distanceLine, null, placeRecord.getLocation());
      // The distance text size is fixed here at 12 rather than taken from the layout.
      distanceLine.setTextSize(12.0f);
      distanceLine.setVisibility(View.VISIBLE);
      distanceView.setVisibility(View.VISIBLE);
    } else {
      distanceView.setVisibility(View.GONE);
    }
  }
  
}
