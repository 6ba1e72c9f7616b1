package placetabs;

import android.view.LayoutInflater;
import android.view.View;

import com.google.googlenav.ui.ParentScreen;
import com.google.googlenav.ui.view.android.PlaceDetailsView;
import com.google.googlenav.ui.wizard.ActivityHost;

/**
 * The details tab of the tabbed place page: the place's details as the plain details page shows
 * them (address: directions, phone: call). refresh shows them again while the tab is shown.
 */
public class TabHelper {
  private final PlaceDetailsView page;
  private final TabController controller;
  private View view;

  public TabHelper(LayoutInflater inflater, PlaceDetailsView page, ActivityHost host,
      ParentScreen actionListener, TabController controller) {
    this.page = page;
    this.controller = controller;
  }

  public View getView() {
    if (view == null) {
      view = page.createDetailsView();
    }
    return view;
  }

  public void refresh() {
    if (view != null && controller.isCurrent()) {
      page.bindDetails(view);
    }
  }
}
