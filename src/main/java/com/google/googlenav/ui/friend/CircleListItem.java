/*
 * Row view for a list of post targets that inflates its own icon, title, subtitle and checkbox and
 * fills them from a FriendRecord according to the record's type. Circles get a title with a gray
 * count suffix and a resource icon. GAIA_ID records get a subtitle and a cached profile photo. Any
 * other type gets only a title and an icon. The checked state lives entirely in the checkbox,
 * which the Checkable methods delegate to, so a list can check the row even while the box is
 * hidden.
 */
package com.google.googlenav.ui.friend;

import com.google.android.apps.maps.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.googlenav.Strings;
import com.google.googlenav.friend.FriendRecord;
import com.google.googlenav.friend.FriendTargetType;
import com.google.googlenav.friend.ProfilePhotoKey;

import image.ContactPhotoSource;
import imagecache.FriendDialogCallback;
import text.StringFormat;

public class CircleListItem extends RelativeLayout implements Checkable {
  private ImageView icon;
  private TextView titleView;
  private TextView subtitleView;
  private CheckBox checkBox;

  public CircleListItem(Context context) {
    super(context);
    // Inflating with this as the root attaches the layout's children to this view, so the
    // findViewById calls below can find them.
    LayoutInflater.from(context).inflate(R.layout.circle_list_item, this);
    icon = (ImageView) findViewById(R.id.CircleIcon);
    titleView = (TextView) findViewById(R.id.CircleTitle);
    subtitleView = (TextView) findViewById(R.id.CircleSubtitle);
    checkBox = (CheckBox) findViewById(R.id.CircleCheckbox);
  }

  /**
   * GONE makes the box take no space, while its checked state is kept and is still reported by
   * isChecked.
   */
  public void setCheckBoxVisible(boolean visible) {
    checkBox.setVisibility(visible ? VISIBLE : GONE);
  }

  @Override
  public void toggle() {
    checkBox.toggle();
  }

  @Override
  public void setChecked(boolean checked) {
    checkBox.setChecked(checked);
  }

  @Override
  public boolean isChecked() {
    return checkBox.isChecked();
  }

  /**
   * Each bind method sets the subtitle's text and visibility itself, so rebinding this row to a
   * record of another type leaves no stale subtitle behind.
   */
  public void setPostTarget(FriendDialogCallback imageStore, FriendRecord rec) {
    if (rec.getType() == FriendTargetType.CIRCLE) {
      bindCircleItem(rec);
    } else if (rec.getType() == FriendTargetType.GAIA_ID) {
      bindGaiaItem(imageStore, rec);
    } else {
      bindSimpleItem(rec);
    }
  }

  private void bindGaiaItem(FriendDialogCallback imageStore, FriendRecord rec) {
    titleView.setText(rec.getTitle());
    subtitleView.setText(rec.getSubtitle());
    subtitleView.setVisibility(VISIBLE);

    ContactPhotoSource profilePhoto = null;
    // Only records with a photo id are looked up, at size 2. A missing id or a cache miss falls
    // back to the generic person icon.
    if (rec.getPhotoId() != null) {
      profilePhoto = imageStore.getCachedImage(new ProfilePhotoKey(rec.getPhotoId(), 2));
    }
    if (profilePhoto != null) {
      Bitmap photo = ((ContactPhotoSource) profilePhoto).getBitmap();
      icon.setImageBitmap(photo);
    } else {
      icon.setImageResource(R.drawable.person_icon);
    }
    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
  }

  private void bindCircleItem(FriendRecord rec) {
    SpannableStringBuilder builder = new SpannableStringBuilder(rec.getTitle());
    // Example: title "Family" with count 3 gives "Family " plus the formatted count text, and the
    // gray span runs from index 6, the title length, to the end, covering the space and the count.
    // With a count of 0 or less the title is shown alone.
    if (rec.getCount() > 0) {
      builder.append(" ");
      builder.append(StringFormat.format(
          Strings.get(974),
          new String[] { String.valueOf(rec.getCount()) }));
      builder.setSpan(new ForegroundColorSpan(Color.GRAY), rec.getTitle().length(),
          builder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    }
    titleView.setText(builder);
    subtitleView.setText(null);
    subtitleView.setVisibility(GONE);
    icon.setImageResource(rec.getIconResourceId());
    icon.setScaleType(ImageView.ScaleType.CENTER);
  }

  private void bindSimpleItem(FriendRecord rec) {
    titleView.setText(rec.getTitle());
    subtitleView.setText(null);
    subtitleView.setVisibility(GONE);
    icon.setImageResource(rec.getIconResourceId());
    icon.setScaleType(ImageView.ScaleType.CENTER);
  }
}
