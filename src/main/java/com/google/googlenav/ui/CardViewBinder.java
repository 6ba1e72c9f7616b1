/*
 * Binds a place's title, subtitle and first photo into a card row. bind sets the text, asks a
 * per-binder ImageCache for the photo with a callback tied to the holder, then at once sets
 * whatever the cache returns as the subtitle's left drawable.
 */
package com.google.googlenav.ui;

import com.google.android.apps.maps.R;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import app.ui.controls.BaseLayerScreen;
import app.ui.list.ListItemBinder;
import app.ui.list.ListItemHolder;
import app.ui.list.TextViews;
import com.google.googlenav.FriendRecord;
import com.google.googlenav.PhotoEntry;
import image.ContactPhotoSource;
import imageloader.BatchSender;

public class CardViewBinder implements ListItemBinder {

  private final FriendRecord place;
  private final ImageCache imageCache;
  private final BaseLayerScreen imageLoader;
  
  @Override
  public CardViewHolder createViewHolder(View itemView) {
    return new CardViewHolder(
        (TextView) itemView.findViewById(R.id.title),
        (TextView) itemView.findViewById(R.id.subtitle));
  }
  
  public CardViewBinder(FriendRecord place, BaseLayerScreen imageLoader, BatchSender sender) {
    this.place = place;
    this.imageLoader = imageLoader;
    // Each binder builds its own ImageCache from the shared cache config and the given sender.
    this.imageCache = new ImageCache(sender, MapContext.getInstance().getCacheConfig());
  }
  
  @Override
  public int getLayoutId() {
    return 2130968838;
  }
  
  @Override
  public void bind(ParentScreen parent, ListItemHolder itemHolder) {
    CardViewHolder holder = (CardViewHolder) itemHolder;
    TextViews.setText(holder.getTitleView(), place.getTitle());
    TextViews.setText(holder.getSubtitleView(), place.getSubtitle());
    
    ImageRequest photoKey = loadImageKey(holder, place);
    showImage(holder, photoKey);
  }
  
  private ImageRequest loadImageKey(CardViewHolder holder, FriendRecord place) {
    // Only the photo at index 0 is used; a place without one yields a null key.
    PhotoEntry photoEntry = place.getPhoto(0);
    ImageRequest imageKey = null;
    if (photoEntry == null) {
      return imageKey;
    } else {
      // Tell the image cache to cache and call back to tell us when it is ready.
      imageKey = BaseLayerScreen.toImageKey(photoEntry);
      // The callback is given the holder, the key, the image loader and this binder.
      imageCache.getRequester()
          .request(imageKey, new ImageLoadCallback(holder, imageKey, imageLoader, this));
      return imageKey;
    }
  }
  
  void showImage(CardViewHolder holder, ImageRequest imageKey) {
    TextView titleView = holder.getSubtitleView();
    BitmapDrawable drawable = null;
    if (imageKey != null) {
      // The cache entry is cast to ContactPhotoSource, and its bitmap is wrapped in a
      // BitmapDrawable using the view's resources.
      Bitmap image = ((ContactPhotoSource) imageCache.get(imageKey)).getBitmap();
      drawable = new BitmapDrawable(titleView.getResources(), image);
    }
    // A null key passes a null drawable, which clears any left drawable the view already had.
    titleView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
  }

}
