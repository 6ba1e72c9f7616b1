/*
 * Shows a card whose image may arrive after construction. The image starts null and setImage fills
 * it later. Each bindHolder picks placeholder mode or image mode from whatever value is current.
 * Title and subtitle are fixed at construction and set on every bind. setImage alone updates no
 * view, so a new image shows only when the item is bound again.
 */
package friend.view;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.list.ListItem;
import app.ui.list.ListItemHolder;

import com.google.googlenav.ui.ParentScreen;

/**
 * A card showing an image with a title and subtitle. Until the image is set,
 * a placeholder of the given height is shown instead.
 */
public class ImageCardItem implements ListItem {
  /**
   * Null until setImage is called; while null, bindHolder uses placeholder mode.
   */
  private BitmapDrawable image;
  private final String title;
  private final String subtitle;
  private final int viewType;
  /**
   * Height in pixels given to the placeholder's layout params; it is used only while image is
   * null.
   */
  private final int placeholderHeight;

  public ImageCardItem(String title, String subtitle, int viewType, int placeholderHeight) {
    this.title = title;
    this.subtitle = subtitle;
    this.viewType = viewType;
    this.placeholderHeight = placeholderHeight;
  }

  @Override
  public void bindHolder(ParentScreen parent, ListItemHolder holder) {
    ImageCardHolder card = (ImageCardHolder) holder;
    // With no image, the card gets a white background and a visible placeholder at full width and
    // placeholderHeight; for example, 200 gives a placeholder 200 pixels tall. With an image, the
    // background turns black, the placeholder is GONE and the bitmap is shown.
    if (image == null) {
      card.container.setBackgroundColor(Color.WHITE);
      card.placeholder.setVisibility(View.VISIBLE);
      card.placeholder.setLayoutParams(new RelativeLayout.LayoutParams(
          RelativeLayout.LayoutParams.MATCH_PARENT, placeholderHeight));
    } else {
      card.container.setBackgroundColor(Color.BLACK);
      card.placeholder.setVisibility(View.GONE);
      card.image.setImageBitmap(image.getBitmap());
    }
    card.title.setText(title);
    card.subtitle.setText(subtitle);
  }

  /**
   * Stores the drawable only; the card changes on the next bindHolder.
   */
  public void setImage(BitmapDrawable image) {
    this.image = image;
  }

  @Override
  public ListItemHolder createHolder(View view) {
    ImageCardHolder holder = new ImageCardHolder();
    holder.placeholder = (LinearLayout) view.findViewById(2131755504);
    holder.image = (ImageView) view.findViewById(2131755649);
    holder.title = (TextView) view.findViewById(2131755651);
    holder.subtitle = (TextView) view.findViewById(2131755652);
    holder.container = (RelativeLayout) view.findViewById(2131755648);
    return holder;
  }

  @Override
  public int getViewType() {
    return viewType;
  }

  @Override
  public int getLayoutId() {
    return 2130968784;
  }

  @Override
  public boolean isClickable() {
    return true;
  }
}
