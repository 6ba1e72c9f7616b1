/*
 * Binds a Place into a search card with photos, title, distance, heading and a details line, and
 * makes the card clickable so it reports the action id, index and place to the parent screen. A
 * null place shows string 1213 as the title and hides everything else. bindPhotos picks which of
 * the five photo views show, based on how many photo ids the place has, and the static helpers set
 * bitmaps and visibility.
 */
package app.ui.list;

import com.google.android.apps.maps.R;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.googlenav.Place;
import com.google.googlenav.Strings;
import com.google.googlenav.ui.ParentScreen;
import com.google.googlenav.ui.view.TouchscreenButtons;
import com.google.googlenav.ui.view.android.DistanceView;
import com.google.googlenav.ui.view.android.HeadingView;
import com.google.googlenav.ui.view.dialog.PhotoBitmaps;

import java.util.Set;

import distance.DistanceHeadingBinder;

/**
 * ListItem implementation for a Place object that shows a primary photo as well
 * as detail text.
 */
public class PhotoRow implements ListItem {

  final int index;
  final Place place;
  final int actionId;
  private final int type;

  public PhotoRow(Place place, int index, int type, int actionId) {
    this.place = place;
    this.index = index;
    this.type = type;
    this.actionId = actionId;
  }

  @Override
  public int getLayout() {
    return R.layout.search_cardview;
  }

  @Override
  public boolean isSelectable() {
    return true;
  }

  @Override
  public int getType() {
    return type;
  }

  @Override
  public ListItemHolder createHolder(View view) {
    PhotoHolder holder = new PhotoHolder();
    holder.root = view;
    holder.container = view.findViewById(R.id.search_placerow_container);
    holder.photo1 = (ImageView) view.findViewById(R.id.search_placerow_photo);
    holder.photo2 = (ImageView) view.findViewById(R.id.show_photos_photo_1);
    holder.photo3 = (ImageView) view.findViewById(R.id.show_photos_photo_2);
    holder.photo4 = (ImageView) view.findViewById(R.id.show_photos_photo_3);
    holder.photo5 = (ImageView) view.findViewById(R.id.show_photos_photo_4);
    holder.title = (TextView) view.findViewById(R.id.search_placerow_title);
    holder.distanceView = (DistanceView) view.findViewById(R.id.search_placerow_distance_view);
    holder.headingView = (HeadingView) view.findViewById(R.id.search_placerow_heading_view);
    holder.details = (TextView) view.findViewById(R.id.search_placerow_details);

    // The root starts unclickable, and bindPlace makes it clickable only when a place is bound.
    view.setClickable(false);

    return holder;
  }

  @Override
  public void bindHolder(ParentScreen listener, ListItemHolder holder) {

    bindPlace((PhotoHolder)holder, place, listener);
  }

  public void bindPlace(
      PhotoHolder holder,
      Place place,
      ParentScreen listener) {

    int len;
    if (place != null) {
        holder.root.setClickable(true);
        TouchscreenButtons.setClickListener(holder.root,
          new PhotoClickListener(this, listener));

        // Bind the photo
        bindPhotos(place, holder);

        // Bind title
        holder.title.setText(place.getTitle());
        holder.title.setVisibility(View.VISIBLE);

        // Bind distance and heading.
        DistanceHeadingBinder.bind(holder.distanceView, holder.headingView, place.getLocation());

        // Bind details: optional icon, then the categories.
        SpannableStringBuilder details = new SpannableStringBuilder();
        // When the place has any entries, the details start with "i " and an image span replaces
        // the i at index 0 to 1 with a thumbs-up drawable. The space after it stays as text.
        if (place.getEntryCount() != 0) {
          details.append("i ");
          details.setSpan(new ImageSpan(holder.title.getContext(), R.drawable.ic_lab_thumb_up),
                          0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        len = place.getCategoryCount();
        // Category names are joined with ", ", so categories A, B and C give "A, B, C" after the
        // optional icon. With no entries and no categories the details text is empty but still
        // visible.
        if (len > 0) {
          details.append(place.getCategory(0).getName());
          for (int i = 1; i < len; i++) {
            details.append(", ");
            details.append(place.getCategory(i).getName());
          }
        }

        holder.details.setText(details);
        holder.details.setVisibility(View.VISIBLE);

    } else {
        holder.title.setText(Strings.get(1213));
        holder.title.setVisibility(View.VISIBLE);
        holder.distanceView.setVisibility(View.GONE);
        holder.headingView.setVisibility(View.GONE);
        holder.details.setVisibility(View.GONE);
        holder.root.setClickable(false);
        hideAllPhotos(holder);
      }
  }

  /**
   * The set is copied into a Long array, so each element must be a Long or toArray throws
   * ArrayStoreException.
   */
  void bindPhotos(Place place, PhotoHolder holder) {
    Set photoIds = place.getPhotoIds();
    Long[] photoIdArray = (Long[])
        photoIds.toArray(new Long[photoIds.size()]);
    // The photos follow the set's iteration order. A count other than one to four hides every photo
    // view.
    switch (photoIdArray.length) {
    // All five views are hidden first, then photo1 alone gets the bitmap and is shown.
    case 1: // Show single photo
        hideAllPhotos(holder);
        holder.photo1.setImageBitmap(PhotoBitmaps.getBitmap(photoIdArray[0].longValue()));
        holder.photo1.setVisibility(View.VISIBLE);
        break;

      // Two photos go to photo2 and photo5. photo3 and photo4 are made INVISIBLE rather than GONE,
      // so they keep their layout space.
      case 2: // Show 2 photos
        holder.photo1.setVisibility(View.GONE);
        loadPhoto(holder.photo2, photoIdArray[0].longValue());
        loadPhoto(holder.photo5, photoIdArray[1].longValue());
        hidePhoto(holder.photo3);
        hidePhoto(holder.photo4);
        break;

      // Three photos fill photo2 to photo4 in array order, and photo5 keeps its space while
      // hidden.
      case 3: // Show 3 photos
        holder.photo1.setVisibility(View.GONE);
        loadPhoto(holder.photo2, photoIdArray[0].longValue());
        loadPhoto(holder.photo3, photoIdArray[1].longValue());
        loadPhoto(holder.photo4, photoIdArray[2].longValue());
        hidePhoto(holder.photo5);
        break;

      // Four photos fill photo2 to photo5 in array order, and photo1 is removed from the layout.
      case 4: // Show 4 photos
        holder.photo1.setVisibility(View.GONE);
        loadPhoto(holder.photo2, photoIdArray[0].longValue());
        loadPhoto(holder.photo3, photoIdArray[1].longValue());
        loadPhoto(holder.photo4, photoIdArray[2].longValue());
        loadPhoto(holder.photo5, photoIdArray[3].longValue());
        break;

      default:
        hideAllPhotos(holder);
        break;
      }
  }

  /**
   * Fetches the bitmap for the id from PhotoBitmaps and makes the view visible.
   */
  private static void loadPhoto(ImageView photo, long photoId) {
    photo.setImageBitmap(PhotoBitmaps.getBitmap(photoId));
    photo.setVisibility(View.VISIBLE);
  }

  private static void hidePhoto(ImageView photo) {
    photo.setVisibility(View.INVISIBLE);
  }

  /**
   * Sets all five views to GONE. Used for the single-photo case, for counts outside one to four,
   * and for a null place.
   */
  private static void hideAllPhotos(PhotoHolder holder) {
    holder.photo1.setVisibility(View.GONE);
    holder.photo2.setVisibility(View.GONE);
    holder.photo3.setVisibility(View.GONE);
    holder.photo4.setVisibility(View.GONE);
    holder.photo5.setVisibility(View.GONE);
  }

}
