package placetabs;

import android.widget.TabHost;

import com.google.googlenav.LocationInfo;

/** One tab of a place page's tab host: whether it is the tab shown. */
public class TabController {
  private final TabHost tabHost;
  private final int index;

  public TabController(TabHost tabHost, int index, LocationInfo location) {
    this.tabHost = tabHost;
    this.index = index;
  }

  public boolean isCurrent() {
    return tabHost.getCurrentTab() == index;
  }
}
