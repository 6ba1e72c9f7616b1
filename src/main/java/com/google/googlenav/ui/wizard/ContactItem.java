/*
 * Shows a contact's name as a section header row that cannot be clicked, with a photo beside it
 * when one was given. createHolder looks up the row's label and icon views once, and bind fills
 * them each time the row is displayed.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import image.ContactPhotoSource;
import com.google.googlenav.ui.LabelStyle;
import com.google.googlenav.ui.MapContext;
import com.google.googlenav.ui.ParentScreen;
import app.ui.list.ListItem;
import app.ui.list.ListItemHolder;

public class ContactItem implements ListItem {

  private final String name;
  private final ContactPhotoSource photo;

  ContactItem(String name, ContactPhotoSource photo) {
    this.name = name;
    this.photo = photo;
  }

  ContactItem(String name) {
    this.name = name;
    this.photo = null;
  }

  @Override
  public int getLayoutId() {
    return com.google.android.apps.maps.R.layout.list_item_contact;
  }

  @Override
  public boolean isEnabled() {
    // These rows are headers only, and the clickable detail rows listed under them carry the
    // actions.
    return false;
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public ListItemHolder createHolder(View v) {
    ContactItemHolder holder = new ContactItemHolder(this);
    holder.label = (TextView) v.findViewById(2131755060);
    holder.icon = (ImageView) v.findViewById(2131755034);
    return holder;
  }

  @Override
  public void bind(ParentScreen parent, ListItemHolder h) {
    ContactItemHolder holder = (ContactItemHolder) h;
    MapContext.setStyledText(holder.label, name, LabelStyle.SECTION_HEADER);
    // With no photo, as from the name-only constructor, the icon is removed from the layout
    // instead of being left blank.
    if (photo != null) {
      holder.icon.setImageBitmap(photo.getBitmap());
      holder.icon.setVisibility(View.VISIBLE);
    } else {
      holder.icon.setVisibility(View.GONE);
    }
  }

}
