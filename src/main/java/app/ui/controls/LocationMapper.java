/*
 * Function that turns a FriendRecord into a PlaceListItem for list loading, using only the
 * record's first entry.
 */
package app.ui.controls;

import com.google.common.base.Function;
import com.google.googlenav.FriendRecord;
import com.google.googlenav.ui.PlaceListItem;

class LocationMapper implements Function {

  final ReportOverlay report;

  LocationMapper(ReportOverlay report) {
    this.report = report;
  }

  @Override
  public Object apply(Object obj) {
    // Any other argument type fails the cast with ClassCastException.
    return toPlaceItem((FriendRecord) obj);
  }

  public PlaceListItem toPlaceItem(FriendRecord record) {
    return BaseLayerScreen.toPlaceListItem(record.getEntry(0));
  }

}
