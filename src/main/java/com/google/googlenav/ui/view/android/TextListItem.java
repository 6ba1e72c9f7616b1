/*
 * List row with a styled title, a styled subtitle and optional icons on either side. Styling is
 * applied once in the constructor, createViewHolder looks up the four views of text_list_item, and
 * bindViewHolder copies the stored text and icons into them. The click target is only stored and
 * handed back by getActionListener.
 */
package com.google.googlenav.ui.view.android;

import com.google.android.apps.maps.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.googlenav.common.util.ThreadChecks;
import com.google.googlenav.ui.LabelStyle;
import com.google.googlenav.ui.MapContext;
import com.google.googlenav.ui.ParentScreen;
import com.google.googlenav.ui.view.ActionTarget;

import image.ContactPhotoSource;
import app.ui.list.ListItem;
import listitem.ListItemBinder;
import app.ui.list.ListItemHolder;

/**
 * A list item that has a title and description and optional leading and trailing icons.
 */
public final class TextListItem implements ListItem {

  private final CharSequence titleText;
  private final CharSequence subtitleText;
  private final ActionTarget clickListener;
  private final ContactPhotoSource leadingIcon;
  private final ContactPhotoSource trailingIcon;
  /**
   * Holds the constructor's index argument and is what getIndex returns.
   */
  final int type;

  public TextListItem(int index, CharSequence title, CharSequence subtitle,
      ContactPhotoSource leadingIcon, ContactPhotoSource trailingIcon ,
      ActionTarget action,
      LabelStyle titleStyle, LabelStyle subtitleStyle) {
    // A null title or subtitle stays null instead of being styled; bindViewHolder and toString
    // treat null as absent.
    this.titleText = title != null
        ? MapContext.applyStyle(title, titleStyle) : null;
    this.subtitleText = subtitle != null
        ? MapContext.applyStyle(subtitle, subtitleStyle) : null;
    this.clickListener = action;
    this.leadingIcon = leadingIcon;
    this.trailingIcon = trailingIcon;
    this.type = index;
  }

  public TextListItem(CharSequence title, CharSequence subtitle,
      ContactPhotoSource leadingIcon, ContactPhotoSource trailingIcon, ActionTarget action) {
    // Uses index 0 and the standard TITLE and SUBTITLE styles.
    this(0, title, subtitle, leadingIcon, trailingIcon,
        action, LabelStyle.TITLE, LabelStyle.SUBTITLE);
  }

  @Override
  public int getLayoutId() {
    return R.layout.text_list_item;
  }

  @Override
  public boolean isSelectable() {
    return true;
  }

  @Override
  public int getIndex() {
    return type;
  }

  public ActionTarget getActionListener() {
    return clickListener;
  }

  @Override
  public ListItemHolder createViewHolder(View view) {
    ImageTextViewHolder holder = new ImageTextViewHolder();
    holder.titleView = (TextView) view.findViewById(R.id.title);
    holder.subtitleView = (TextView) view.findViewById(R.id.subtitle);
    holder.leftIcon = (ImageView) view.findViewById(R.id.icon);
    holder.rightIcon =
        (ImageView) view.findViewById(R.id.extra_icon);
    return holder;
  }

  @Override
  public void bindViewHolder(ParentScreen view, ListItemHolder viewHolder) {
    ImageTextViewHolder holder = (ImageTextViewHolder) viewHolder;
    holder.titleView.setText(titleText);
    // The title is held to one line only when a subtitle is shown; a title alone may wrap.
    holder.titleView.setSingleLine(subtitleText != null);
    // A missing subtitle or icon is passed to the binder as null.
    ListItemBinder.bind(holder.subtitleView, subtitleText);
    ListItemBinder.bind(holder.leftIcon, leadingIcon);
    ListItemBinder.bind(holder.rightIcon, trailingIcon);
  }

  /** Get the title text. */
  public String getTitleText() {
    // Both text getters assert they run on the main thread, so toString must too.
    ThreadChecks.assertMainThread();
    return titleText == null ? null : titleText.toString();
  }

  /** Get the subtitle text. */
  public String getSubtitleText() {
    ThreadChecks.assertMainThread();
    return subtitleText == null ? null : subtitleText.toString();
  }

  /**
   * Joins title and subtitle with one space, e.g. "Cafe" and "Open" give "Cafe Open"; if one is
   * null the other is returned, and with both null the result is null.
   */
  @Override public String toString() {
   String title = getTitleText();
   String subtitle = getSubtitleText();
   if (title != null) {
     if (subtitle != null) {
       title += " " + subtitle;
     }
   } else {
     title = subtitle;
   }
   return title;
  }
}
