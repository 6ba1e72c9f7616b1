/*
 * Presents one friend as a list row. The constructor reads the friend's photo bitmap through the
 * ContactActions bundle. createHolder looks up the row's child views once and wires a
 * ContactClickListener to the container. bindHolder then fills those views from the friend and the
 * TrackingState each time the row is shown. The holder's listener is built from the fixed click
 * callback and is handed the current friend on every bind, so a reused view reports the friend it
 * now shows. refresh re-reads the bitmap but changes no view; a new photo appears only on the next
 * bindHolder.
 */
package contacts;

import com.google.android.apps.maps.R;

import callback.Callback;

import distance.DistanceHeadingBinder;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.QuickContactBadge;
import android.widget.TextView;

import image.ContactPhotoSource;

import app.ui.controls.TrackingState;

import app.ui.list.ListItem;
import app.ui.list.ListItemHolder;

import com.google.googlenav.android.AndroidFeatures;
import com.google.googlenav.friend.Friend;
import com.google.googlenav.friend.FriendCallback;
import com.google.googlenav.friend.FriendStatusText;
import com.google.googlenav.ui.ContactActions;
import com.google.googlenav.ui.ParentScreen;
import com.google.googlenav.ui.friend.FriendImageKey;
import com.google.googlenav.ui.view.android.DistanceView;
import com.google.googlenav.ui.view.android.HeadingView;

/**
 * Row item displaying a friend's name, location summary, and status detail.
 */
public class ContactRowItem implements Callback, ListItem {

  /**
   * Friend shown by this row; bindHolder also hands it to the holder's click listener.
   */
  private final Friend friend;
  /**
   * Callback wrapped by every holder's ContactClickListener in createHolder.
   */
  private final FriendCallback clickHandler;
  /**
   * Lookup key built from the friend's id and the constant 2; refresh passes it to actions to find
   * the photo source.
   */
  private final FriendImageKey photoLoader;

  /**
   * bindHolder reads isTracking for the progress bar and getTimestamp for the detail text.
   */
  private final TrackingState profile;
  /**
   * Bitmap from the last refresh; it reaches a view only when bindHolder runs.
   */
  private Bitmap photo;

  /** The dependency bundle to get the friend's photo. */
  private final ContactActions actions;

  /**
   * Supplied by the caller and returned unchanged by getViewType.
   */
  private final int viewType;

  /**
   * Create an item for the given friend. When the item is clicked, the action
   * will run and the friend in the holder will be provided.
   */
  public ContactRowItem(Friend friend, ContactActions actions,
      TrackingState tracking, FriendCallback action, int viewType) {
    this.friend = friend;
    this.actions = actions;
    this.profile = tracking;
    this.clickHandler = action;
    this.viewType = viewType;

    this.photoLoader = new FriendImageKey(this.friend.getId(), 2);

    // Must come after actions and photoLoader are assigned, because refresh reads both; running it
    // here means a photo is already loaded before the first bind.
    refresh();
  }

  @Override
  public void refresh() {
    // The cast expects actions.get to return a ContactPhotoSource for this key; any other type
    // throws ClassCastException.
    ContactPhotoSource dep = (ContactPhotoSource) actions.get(photoLoader);
    this.photo = dep.getBitmap();
  }

  @Override
  public int getLayoutId() {
    return R.layout.friend_row;
  }

  @Override
  public boolean isClickable() {
    return true;
  }

  @Override
  public int getViewType() {
    return viewType;
  }

  @Override
  public ListItemHolder createHolder(View view) {
    ContactRowHolder holder = new ContactRowHolder();
    holder.container = (LinearLayout) view.findViewById(R.id.container);
    holder.photo = (ImageView) view.findViewById(R.id.photo);
    holder.badge = (QuickContactBadge) view.findViewById(R.id.badge);
    holder.nameView = (TextView) view.findViewById(R.id.main);
    holder.subtitle = (TextView) view.findViewById(R.id.location_summary);
    holder.detailView = (TextView) view.findViewById(R.id.detail);
    holder.progress = (ProgressBar) view.findViewById(R.id.progress);
    holder.distanceRow = (LinearLayout) view.findViewById(R.id.distance_row);
    holder.distanceView = (DistanceView) view.findViewById(R.id.distance_text);
    holder.distanceView.setVisibility(View.VISIBLE);
    holder.headingView = (HeadingView) view.findViewById(R.id.heading_image);
    holder.headingView.setVisibility(View.VISIBLE);

    // Each holder gets its own listener around the shared callback; its friend stays unset until
    // bindHolder calls setFriend.
    holder.clickHandler = new ContactClickListener(this.clickHandler);
    holder.container.setOnClickListener(holder.clickHandler);
    return holder;
  }

  @Override
  public void bindHolder(ParentScreen parent, ListItemHolder holder) {
    ContactRowHolder row = (ContactRowHolder) holder;
    // Phone contacts show the plain ImageView and other friends show the QuickContactBadge tied to
    // their email. Both branches set both visibilities, so a recycled view never shows the wrong
    // one.
    if (friend.isPhoneContact()) {
      row.photo.setVisibility(View.VISIBLE);
      row.badge.setVisibility(View.GONE);

      row.photo.setImageBitmap(photo);
    } else {
      row.photo.setVisibility(View.GONE);
      row.badge.setImageBitmap(photo);
      row.badge.setVisibility(View.VISIBLE);

      row.badge.assignContactFromEmail(this.friend.getEmail(), !AndroidFeatures.supportsLazyLookup());
    }

    row.nameView.setText(friend.getName());
    updateStatusIcon(row);

    String statusText = FriendStatusText.buildLocationText(friend, true, false, true, false);
    // A resource id of 0 means no drawable, so unverified friends get no left icon, and any icon
    // left on a reused view is cleared.
    int resourceId = friend.isVerified() ? R.drawable.trusted_social_icon : 0;
    row.subtitle.setCompoundDrawablesWithIntrinsicBounds(resourceId, 0, 0, 0);
    row.subtitle.setText(statusText);

    // The spinner needs both conditions: the friend is sharing and tracking is active.
    if (friend.isSharing() && profile.isTracking()) {
      row.progress.setVisibility(View.VISIBLE);
    } else {
      row.progress.setVisibility(View.GONE);
    }

    // Get the time text if present.
    String timeText = FriendStatusText.fallbackText(friend, profile.getTimestamp(),
        false, false);
    // A null result hides the detail view instead of leaving an empty line.
    if (timeText != null) {
      row.detailView.setVisibility(View.VISIBLE);
      row.detailView.setText(timeText);
    } else {
      row.detailView.setVisibility(View.GONE);
    }

    // We don't currently have distance info for 'local contacts'
    if (!friend.isPhoneContact() && (friend.hasLocation())) {
      // Only non-phone friends that have a location reach this branch; DistanceHeadingBinder fills
      // both the distance and heading views from that location.
      row.distanceRow.setVisibility(View.VISIBLE);
      DistanceHeadingBinder.bind(row.distanceView, row.headingView, friend.getLocation());
    } else {
      row.distanceRow.setVisibility(View.GONE);
    }
    // Without this, a reused holder would pass the previously bound friend to the click callback.
    row.clickHandler.setFriend(friend);
  }

  /**
   * Moving is tested first, then staleness. A friend that is moving and also stale still gets
   * location_small; a friend that is neither moving nor stale gets check; a stale friend that is
   * not moving gets 0, which means no icon on the right of the name.
   */
  private void updateStatusIcon(ContactRowHolder row) {
    int res = friend.isMoving() ?
      R.drawable.location_small : !friend.isStale() ?
      R.drawable.check : 0;
    row.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, res, 0);
  }
}
