package com.google.googlenav.ui.android;

import android.content.DialogInterface;

import com.google.android.maps.MapsActivity;
import com.google.googlenav.SearchRequestBuilder;
import com.google.googlenav.ui.UiController;

/**
 * The choice made in a contact card's options dialog for the contact's address: the first item
 * shows the address on the map (a search for it), the second asks for directions to it.
 */
class ContactOptionsListener implements DialogInterface.OnClickListener {
  final ContactCard card;
  final String address;

  ContactOptionsListener(ContactCard card, String address) {
    this.card = card;
    this.address = address;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    UiController controller = MapsActivity.getMapsActivity(card.getCardView().getContext())
        .getState().getUiController();
    if (which == 0) {
      controller.startSearch(new SearchRequestBuilder().setQuery(address).setLayerType(2).build());
    } else if (which == 1) {
      controller.startRoute(new directions.DriveDirections(new directions.DirectionsRequest(null,
          directions.Endpoint.fromQuery(address))));
    }
  }
}
