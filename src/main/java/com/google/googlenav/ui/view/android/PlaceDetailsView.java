package com.google.googlenav.ui.view.android;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import app.ui.controls.BaseLayerScreen;

import com.google.android.apps.maps.R;
import com.google.googlenav.FriendRecord;

/**
 * The details page of a place (PageViewFactory's page 0 for a place without tabs): its title,
 * address (tap: directions), phone number (tap: call), category and description. In driving mode (page 5) the layer shows it
 * for driving use.
 */
public class PlaceDetailsView extends BaseDialog {
  protected final FriendRecord place;
  protected final BaseLayerScreen detailsSource;
  private boolean driving;

  public PlaceDetailsView(FriendRecord place, BaseLayerScreen parent) {
    super(parent);
    this.place = place;
    this.detailsSource = parent;
  }

  public void setDriving(boolean driving) {
    this.driving = driving;
  }

  public boolean isDriving() {
    return driving;
  }

  @Override
  public String getTitle() {
    return place == null ? null : place.getTitle();
  }

  @Override
  public View createView() {
    View root = getLayoutInflater().inflate(R.layout.place_page, null);
    if (place != null) {
      setText(root, R.id.place_page_title, place.getTitle());
      setText(root, R.id.place_page_address, place.getAddress(true));
      setText(root, R.id.place_page_phone, place.getPhoneNumber());
      // The place's actions, as its bubble's buttons: the address asks for directions (610),
      // the phone number calls it (16).
      setAction(root, R.id.place_page_address, 610);
      setAction(root, R.id.place_page_phone, 16);
      setText(root, R.id.place_page_category, place.getCategory());
      String snippet = place.getSnippet();
      setText(root, R.id.place_page_snippet, snippet == null ? null : Html.fromHtml(snippet));
    }
    return root;
  }

  private void setAction(View root, int id, final int action) {
    root.findViewById(id).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        detailsSource.handleAction(action, -1, place);
      }
    });
  }

  private static void setText(View root, int id, CharSequence text) {
    TextView view = (TextView) root.findViewById(id);
    view.setText(text);
    view.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
  }
}
