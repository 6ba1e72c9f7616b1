package placetabs;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.apps.maps.R;
import com.google.googlenav.FriendRecord;
import com.google.googlenav.LocationInfo;

/**
 * The category tab of the tabbed place page: the place's category; a tap on it acts on the
 * location (shows the place on the map).
 */
public class FooterBuilder {
  private final FriendRecord place;
  private final LocationInfo location;

  public FooterBuilder(FriendRecord place, LocationInfo location) {
    this.place = place;
    this.location = location;
  }

  public View build(LayoutInflater inflater) {
    View footer = inflater.inflate(R.layout.text_list_item, null);
    ((TextView) footer.findViewById(R.id.title)).setText(place.getCategory());
    footer.findViewById(R.id.subtitle).setVisibility(View.GONE);
    footer.findViewById(R.id.icon).setVisibility(View.GONE);
    footer.findViewById(R.id.extra_icon).setVisibility(View.GONE);
    footer.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        location.performAction();
      }
    });
    return footer;
  }
}
