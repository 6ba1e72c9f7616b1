/*
 * Builds one selectable list row for a place. Chained setters collect the row's texts, icon,
 * position, highlight and divider, and build() turns them into a PlaceItem. The list calls
 * createHolder once per row view to find its child views, then bind to fill them from the item's
 * values. Each text view, and the icon, is hidden when it has nothing to show, so a row collapses
 * to the parts it has.
 */
package com.google.googlenav.ui.view.android;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.list.ListItem;
import app.ui.list.ListItemHolder;

import com.google.android.apps.maps.R;
import com.google.googlenav.PhotoEntry;
import com.google.googlenav.ui.IconLoader;
import com.google.googlenav.ui.ParentScreen;

import icons.PlaceIcon;

/** Builds the list row of a place: title, subtitle, details, snippet and icon. */
public class PlaceItemBuilder {
  private int type;
  private int layout;
  private String title;
  private String details;
  private String snippet;
  private String subtitle;
  private PlaceIcon icon;
  /**
   * Left unset, this stays 0, which bind treats as a real position, so the title is numbered "1.".
   */
  private int position;
  private IconLoader iconLoader;
  private PhotoEntry photo;
  private boolean highlighted;
  /**
   * A row shows its divider unless told otherwise.
   */
  private boolean dividerVisible = true;

  public PlaceItemBuilder setType(int type) {
    this.type = type;
    return this;
  }

  public PlaceItemBuilder setLayout(int layout) {
    this.layout = layout;
    return this;
  }

  public PlaceItemBuilder setTitle(String title) {
    this.title = title;
    return this;
  }

  public PlaceItemBuilder setDetails(String details) {
    this.details = details;
    return this;
  }

  public PlaceItemBuilder setSnippet(String snippet) {
    this.snippet = snippet;
    return this;
  }

  public PlaceItemBuilder setSubtitle(String subtitle) {
    this.subtitle = subtitle;
    return this;
  }

  public PlaceItemBuilder setIcon(PlaceIcon icon) {
    this.icon = icon;
    return this;
  }

  /** The row's position in a numbered list; -1 for none. */
  public PlaceItemBuilder setPosition(int position) {
    this.position = position;
    return this;
  }

  public PlaceItemBuilder setIconLoader(IconLoader iconLoader) {
    this.iconLoader = iconLoader;
    return this;
  }

  public PlaceItemBuilder setPhoto(PhotoEntry photo) {
    this.photo = photo;
    return this;
  }

  public PlaceItemBuilder setHighlighted(boolean highlighted) {
    this.highlighted = highlighted;
    return this;
  }

  public PlaceItemBuilder setDividerVisible(boolean dividerVisible) {
    this.dividerVisible = dividerVisible;
    return this;
  }

  /**
   * Each call makes a new item from the builder's current values, so one builder can make several
   * rows.
   */
  public ListItem build() {
    return new PlaceItem(this);
  }

  private static class Holder implements ListItemHolder {
    TextView title;
    TextView subtitle;
    TextView details;
    TextView snippet;
    ImageView icon;
    View divider;
  }

  /** The built row (selectable). */
  private static class PlaceItem implements ListItem {
    private final PlaceItemBuilder b;

    /**
     * The item keeps its own builder, so later setter calls on the caller's builder do not change
     * rows already built.
     */
    PlaceItem(PlaceItemBuilder builder) {
      // A copy of the builder's values at build time.
      b = new PlaceItemBuilder().setType(builder.type).setLayout(builder.layout)
          .setTitle(builder.title).setDetails(builder.details).setSnippet(builder.snippet)
          .setSubtitle(builder.subtitle).setIcon(builder.icon).setPosition(builder.position)
          .setIconLoader(builder.iconLoader).setPhoto(builder.photo)
          .setHighlighted(builder.highlighted).setDividerVisible(builder.dividerVisible);
    }

    @Override
    public boolean isEnabled() {
      // Every row takes taps; none is a disabled header.
      return true;
    }

    @Override
    public int getId() {
      // The row's type set on the builder serves as its id.
      return b.type;
    }

    @Override
    public int getLayoutId() {
      return b.layout;
    }

    @Override
    public ListItemHolder createHolder(View view) {
      Holder holder = new Holder();
      holder.title = (TextView) view.findViewById(2131755038);
      holder.subtitle = (TextView) view.findViewById(2131755082);
      holder.icon = (ImageView) view.findViewById(2131755034);
      holder.details = (TextView) view.findViewById(R.id.place_row_details);
      holder.snippet = (TextView) view.findViewById(R.id.place_row_snippet);
      holder.divider = view.findViewById(R.id.place_row_divider);
      return holder;
    }

    @Override
    public void bind(ParentScreen parent, ListItemHolder holder) {
      Holder h = (Holder) holder;
      // Only a position of 0 or more with a non-null title is numbered, one-based: position 2 and
      // title "Cafe" give "3. Cafe"; position -1 shows "Cafe".
      String title = b.position >= 0 && b.title != null ? (b.position + 1) + ". " + b.title : b.title;
      setText(h.title, title);
      // The typeface is set on each bind, bold or normal, so the title's weight follows this
      // item's highlight alone.
      h.title.setTypeface(null, b.highlighted ? Typeface.BOLD : Typeface.NORMAL);
      setText(h.subtitle, b.subtitle);
      setText(h.details, b.details);
      setText(h.snippet, b.snippet);
      // The icon shows only when both it and its bitmap are present; otherwise its view is removed
      // from the layout.
      if (b.icon != null && b.icon.getBitmap() != null) {
        h.icon.setImageBitmap(b.icon.getBitmap());
        h.icon.setVisibility(View.VISIBLE);
      } else {
        h.icon.setVisibility(View.GONE);
      }
      h.divider.setVisibility(b.dividerVisible ? View.VISIBLE : View.GONE);
    }

    private static void setText(TextView view, String text) {
      view.setText(text);
      // Null and empty texts both hide the view, so an absent subtitle, details or snippet takes
      // no space.
      view.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }
  }
}
