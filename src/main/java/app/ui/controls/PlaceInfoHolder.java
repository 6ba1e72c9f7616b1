/*
 * Pairs a place's details with an index, exposed through read-only getters.
 */
package app.ui.controls;

import com.google.googlenav.PlaceDetails;

public class PlaceInfoHolder {

  private PlaceDetails placeInfo;
  private int index;

  public PlaceDetails getPlaceInfo() {
    return placeInfo;
  }

  public int getIndex() {
    return index;
  }

}
