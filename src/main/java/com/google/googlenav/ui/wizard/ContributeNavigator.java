package com.google.googlenav.ui.wizard;

import app.contribute.ContributeDialog;
import app.contribute.ContributeScreen;
import app.items.ItemDetails;
import app.items.PayloadHolder;
import app.items.SuggestHandler;
import app.items.SuggestServices;

import com.google.android.maps.MapsActivity;
import com.google.googlenav.AsyncTasks;
import com.google.googlenav.FriendRecord;
import com.google.googlenav.PlaceRef;
import com.google.googlenav.QueryNormalizer;
import com.google.googlenav.SearchRequestBuilder;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;

import payload.PayloadProtoTypes;
import protos2.ReviewSchemas;

/**
 * Drives the contribute screens for one place: the options dialog (ContributeDialog), the review
 * dialog, and the place, photo and check-in screens of the host. A review is kept in the rated
 * item store (kind 7), which syncs with the server like the other saved items.
 */
public class ContributeNavigator implements QueryNormalizer.ResultListener {

  private final MapsActivity host;

  private final String source;

  private final boolean directMode;

  private FriendRecord place;

  private QueryNormalizer lookup;

  ContributeDialog dialog;

  ContributeScreen screen;

  private String title;

  ReviewDialog reviewDialog;

  public ContributeNavigator(MapsActivity host, String source, boolean directMode) {
    this.host = host;
    this.source = source;
    this.directMode = directMode;
  }

  /** Shows the contribute options for the place. */
  public void start(FriendRecord place) {
    this.place = place;
    title = place.getName();
    dialog = new ContributeDialog(this, title, directMode);
    dialog.show();
  }

  /** Looks the place up on the server ("cid:" query), then shows its contribute options. */
  public void start(String placeId) {
    lookup = new SearchRequestBuilder().setQuery("cid:" + placeId).setListener(this).build();
    AsyncTasks.TaskDispatcher.getInstance().addRequest(lookup);
  }

  @Override
  public void onResult(QueryNormalizer answered) {
    if (answered != lookup || answered.isFailed() || answered.size() == 0) {
      return;
    }
    host.runOnUiThread(() -> start(answered.get(0)));
  }

  public FriendRecord getPlace() {
    return place;
  }

  public ContributeDialog getDialog() {
    return dialog;
  }

  public ReviewDialog getReviewDialog() {
    return reviewDialog;
  }

  /** The review screen of the place, with the rating given before (if any). */
  public void openReview() {
    ItemDetails rated = (ItemDetails) getRated().getStore().getItem(getItemName());
    reviewDialog = new ReviewDialog(this, place.getName(),
        rated == null ? 0 : rated.getIndex(), getReviewText());
    reviewDialog.show();
  }

  /**
   * Keeps the rating (1-5) as the place's item in the rated store: the item's index holds the
   * rating, and it is marked verified, as the rated store keeps only verified or pinned entries.
   * The review text is kept as the item's draft (a review item: 3 text, 8 rating, in the
   * payload wrapper).
   */
  public void saveReview(int rating, String text) {
    ItemDetails item = new ItemDetails(getItemName(), place.getName(), null, null, true);
    item.setDetails(place.getLocation());
    item.setIndex(rating);
    item.setTimestamp(Config.getInstance().getClock().currentTimeMillis());
    ProtoBuf proto = item.toLegacyProto();
    proto.setBool(13, true);
    SuggestHandler rated = getRated();
    rated.getStore().saveItem(new ItemDetails(proto));

    ProtoBuf review = new ProtoBuf(ReviewSchemas.reviewItemType);
    review.setString(3, text == null ? "" : text);
    review.setInt(8, rating);
    PayloadHolder draft = new PayloadHolder();
    draft.setText(getItemName());
    draft.setKind(1);
    ProtoBuf wrapper = new ProtoBuf(PayloadProtoTypes.WRAPPER);
    wrapper.setProtoBuf(1, review);
    draft.setPayload(wrapper);
    rated.getStore().updateDraft(draft, true);
    if (dialog != null) {
      dialog.dismiss();
    }
  }

  private String getReviewText() {
    PayloadHolder draft = getRated().getStore().getDraft(getItemName());
    ProtoBuf review = draft == null || draft.getPayload() == null || !draft.getPayload().has(1)
        ? null : draft.getPayload().getProtoBuf(1);
    // A draft left by another store (a starred place's) holds no review text.
    return review == null || !review.has(3) ? null : review.getString(3);
  }

  private String getItemName() {
    return "cid=" + place.getId();
  }

  private static SuggestHandler getRated() {
    return SuggestServices.getInstance().getRated();
  }

  /** Shows a place's page. */
  public void openPlace(FriendRecord record) {
    dismiss();
    host.startBusinessDetailsLayer(record);
  }

  /** Check in at (or out of) the place. */
  public void onStatusBannerClick() {
    ProtoBuf ref = new ProtoBuf(PlaceRef.PLACE_REF);
    ref.setString(PlaceRef.CID, place.getId());
    ref.setString(PlaceRef.TITLE, place.getName());
    dismiss();
    host.startCheckinWizardFromIntent(new PlaceRef(ref), source, false);
  }

  /** Photo upload for the place (the picture is picked from the gallery). */
  public void uploadPhoto() {
    dismiss();
    host.startPhotoUploadWizard(place, null, source, null);
  }

  /**
   * The contribute screen, to find another place: its categories search the map, its review prompt
   * reviews this place, its banner checks in.
   */
  public void selectLocation() {
    dismiss();
    screen = new ContributeScreen(this, title, place == null ? null : place.getName(),
        getCategories().getAllCategories());
    screen.show();
  }

  public ContributeScreen getScreen() {
    return screen;
  }

  /** Searches for places of the category. */
  public void selectCategory(CategoryEntry category) {
    dismiss();
    host.getState().getUiController().startSearch(
        new SearchRequestBuilder().setQuery(category.name).build());
  }

  /** Opens the category editor; a change shows the categories again. */
  public void longPressCategory(CategoryEntry category) {
    host.getState().getUiController().getActivityHost().editCategory(category,
        () -> screen.updateCategories(getCategories().getAllCategories()));
  }

  private CategoryWizardStep getCategories() {
    return host.getState().getUiController().getActivityHost().getCategoryWizardStep();
  }

  private void dismiss() {
    if (dialog != null) {
      dialog.dismiss();
    }
    if (screen != null) {
      screen.dismiss();
    }
  }
}
