/*
 * Holds the card's container, placeholder, image, title and subtitle views, all found in
 * ImageCardItem.createHolder.
 */
package friend.view;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.list.ListItemHolder;

class ImageCardHolder implements ListItemHolder {
  RelativeLayout container;
  LinearLayout placeholder;
  ImageView image;
  TextView title;
  TextView subtitle;
}
