package com.google.googlenav.ui.view.android;

import android.text.Html;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import app.ui.controls.BaseLayerScreen;
import app.ui.controls.VisibilityFlags;
import app.ui.list.ListItem;

import com.google.android.apps.maps.R;
import com.google.googlenav.FriendRecord;
import com.google.googlenav.ui.ParentScreen;

import java.util.List;

/**
 * The details page of a place (PageViewFactory's page 0 for a place without tabs): its title,
 * address (tap: directions), phone number (tap: call), category and description. It is also the
 * base of the tabbed page (TabbedPlaceView: page 0 of a place with tabs, and page 5, the driving
 * view): the details tab and the rows of the place that the tabbed page's list takes from here.
 */
public class PlaceDetailsView extends BaseDialog {
  protected final FriendRecord place;
  protected final BaseLayerScreen detailsSource;
  /** Takes the actions of the page's rows and tabs: the layer of the place. */
  protected final ParentScreen actionListener;
  /** The adapter of the page's list of rows, once a subclass made it. */
  protected ListItemAdapter listAdapter;
  /** The footer (the place's address alone), shown instead of the rows for a basic record. */
  protected View footerView;
  protected boolean showFooter;
  private boolean driving;

  public PlaceDetailsView(FriendRecord place, BaseLayerScreen parent) {
    super(parent);
    this.place = place;
    this.detailsSource = parent;
    this.actionListener = parent;
  }

  /**
   * Finds the footer of the page's layout: a basic record (a point with its address) shows only
   * its footer.
   */
  protected void setupView(View root) {
    footerView = root.findViewById(R.id.footer);
    showFooter = footerView != null && place.isBasic();
    if (footerView instanceof TextView) {
      ((TextView) footerView).setText(place.getAddress(true));
    }
  }

  /** Shows the rows or the footer; this page has no footer. */
  protected void updateViewVisibility() {
  }

  /** The rows of the place, in the order they show. */
  protected List buildMenuItems() {
    List list = new java.util.ArrayList();
    addSummaryItems(list, hasTabs());
    addDetailItems(null, list, hasTabs());
    addOverviewItems(list, null);
    return list;
  }

  protected boolean hasTabs() {
    return false;
  }

  /** The place's subtitle line. */
  protected void addSummaryItems(List list, boolean directory) {
    addTextRow(list, place.getSubtitle(), null);
  }

  /** The place's web site. */
  protected void addDetailItems(VisibilityFlags flags, List list, boolean directory) {
    addTextRow(list, place.getWebsiteUrl(), null);
  }

  /** Rows here follow one another without spacers. */
  protected void addSpacer(List list) {
  }

  /** The additional information the server gives about the place. */
  protected void addOverviewItems(List list, VisibilityFlags flags) {
    addTextRow(list, place.getAdditionalInfo(), null);
  }

  /** The record carries no ratings beyond its review count (RatingItem). */
  protected void addRatingItems(List list, VisibilityFlags flags, boolean directory) {
  }

  /** The record carries no attributes beyond its category (SectionItem). */
  protected void addAttributeItems(List list, VisibilityFlags flags, boolean directory) {
  }

  /** The place's actions are its address (directions) and phone (call) rows. */
  protected void addActionItems(List list, VisibilityFlags flags, boolean directory) {
  }

  /** A place's photos; a friend's record holds the friend's photo id, not a place photo. */
  protected boolean hasPhotos() {
    return place.isPlace() && place.getPhoto() != null;
  }

  /** A row with the address of the place's first photo. */
  protected ListItem createPhotoItem(VisibilityFlags flags) {
    return new TextListItem(30, place.getPhoto().getUrl(), null, null, null, null,
        com.google.googlenav.ui.LabelStyle.TITLE, com.google.googlenav.ui.LabelStyle.SUBTITLE);
  }

  protected boolean hasReviews() {
    return place.getReviewCount() > 0;
  }

  /** The sources the place's data came from. */
  protected void addFooterItems(List list) {
    addTextRow(list, place.getSource(), null);
  }

  private static void addTextRow(List list, String title, String subtitle) {
    if (title != null && title.length() > 0) {
      // View type 30: the place rows (listitem) take the types 0 to 24.
      list.add(new TextListItem(30, title, subtitle, null, null, null,
          com.google.googlenav.ui.LabelStyle.TITLE, com.google.googlenav.ui.LabelStyle.SUBTITLE));
    }
  }

  // The options menu of the tabbed page (R.menu.menu) holds the place's own items only; the base
  // adds no share, more, report, help or settings items to it.

  protected void addShareItems(Menu menu) {
  }

  protected void addMoreItems(Menu menu) {
  }

  protected void addReportItems(Menu menu) {
  }

  protected void addHelpItems(Menu menu) {
  }

  protected void addSettingsItems(Menu menu) {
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
    return createDetailsView();
  }

  /** The place's details (also the details tab of the tabbed page). */
  public View createDetailsView() {
    View root = getLayoutInflater().inflate(R.layout.place_page, null);
    bindDetails(root);
    return root;
  }

  /** Shows the place's details in the views of a place_page layout. */
  public void bindDetails(View root) {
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
