package app.ui.controls;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.apps.maps.R;
import com.google.googlenav.ui.DisplayLine;
import com.google.googlenav.ui.MapContext;
import com.google.googlenav.ui.view.CardView;
import com.google.googlenav.ui.view.TouchscreenButtons;

import icons.ExpandCommand;

import java.util.List;

/**
 * Builds the card (the map's info bubble) that a layer shows for its selected item. LayerFactory
 * picks the builder by the layer's type; the builder fills a bubble view with the setters below
 * (header line, title lines, detail and secondary lines, an extra row, up to two buttons) and
 * makes the card with createCard. A builder that has nothing to show returns null.
 */
public abstract class BaseLayerView {
  /** The card style of list-stepping cards (createCard's first argument there). */
  public static final int CARD_STYLE = 0;

  /** The layer whose selection the bubble shows; its buttons' actions go to controller. */
  protected final MapLayer layer;
  protected final MapLayer controller;
  /** The same layer, as the builders of pages' bubbles name it. */
  protected final MapLayer page;
  /** The container the cards are shown in: the touch buttons' container over the map. */
  protected final ViewGroup owner;
  protected final Context context;
  /** The bubble view last made by createBubbleView or getView. */
  protected View rootView;

  protected BaseLayerView(MapLayer layer) {
    this.layer = layer;
    this.controller = layer;
    this.page = layer;
    this.context = MapContext.getContext();
    TouchscreenButtons buttons = TouchscreenButtons.getInstance();
    this.owner = buttons == null ? null : buttons.getContainer();
  }

  // The card, as the builders name its making; each default asks the next, the last gives none.

  public CardView buildBubble() {
    return createBubble();
  }

  public CardView createBubble() {
    return buildView();
  }

  public CardView buildView() {
    return buildCard();
  }

  public CardView buildCard() {
    return null;
  }

  /** A new bubble view, empty: its lines hidden, its buttons without handlers. */
  protected View createBubbleView() {
    rootView = LayoutInflater.from(context).inflate(R.layout.map_bubble, owner, false);
    return rootView;
  }

  protected View getView() {
    return createBubbleView();
  }

  /** A line above the title group (a notice); null hides it. */
  protected void setHeaderLine(View view, DisplayLine line) {
    setText(view, R.id.bubble_header, line == null ? null : MapContext.formatLine(line));
  }

  protected void setTitleLines(View view, List lines) {
    setLines(view, R.id.bubble_title, lines);
  }

  protected void setDetailLines(View view, List lines) {
    setLines(view, R.id.bubble_details, lines);
  }

  protected void setSecondaryLines(View view, List lines) {
    setLines(view, R.id.bubble_secondary, lines);
  }

  /** The icon that expands the bubble into its page; null shows none. */
  protected void setExpandCommand(View view, ExpandCommand command) {
    ImageView expand = (ImageView) view.findViewById(R.id.bubble_expand);
    setIcon(expand, command);
  }

  /** Whether the bubble shows expanded: its secondary lines and extra row. */
  protected void setExpanded(View view, boolean expanded) {
    view.setActivated(expanded);
  }

  /** A row under the lines (an address row); null leaves it out. */
  protected void setExtraView(View view, View extra) {
    FrameLayout frame = (FrameLayout) view.findViewById(R.id.bubble_extra);
    frame.removeAllViews();
    if (extra != null) {
      frame.addView(extra);
    }
    frame.setVisibility(extra == null ? View.GONE : View.VISIBLE);
  }

  /** The icons of the two buttons; a button without an icon is hidden. */
  protected void setButtonIcons(View view, ExpandCommand first, ExpandCommand second) {
    setIcon((ImageView) view.findViewById(R.id.bubble_btn_1), first);
    setIcon((ImageView) view.findViewById(R.id.bubble_btn_2), second);
  }

  // The same parts as the list-stepping builders name them (SearchResultListView,
  // ArrivalListPopulator): title lines, body lines, footer, buttons, icon and status line.

  protected void setHeaderLines(View view, List lines) {
    setTitleLines(view, lines);
  }

  protected void setBodyLines(View view, List lines) {
    setDetailLines(view, lines);
  }

  protected void setFooter(View view, List lines) {
    setSecondaryLines(view, lines);
  }

  protected void setButtons(View view, ExpandCommand first, ExpandCommand second) {
    setButtonIcons(view, first, second);
  }

  protected void setStatusLine(View view, DisplayLine line) {
    setHeaderLine(view, line);
  }

  /** The bubble's icon (a marker glyph); null hides it. */
  protected void setIcon(View view, graphics.Image icon) {
    ImageView iconView = (ImageView) view.findViewById(R.id.bubble_icon);
    if (icon instanceof image.ContactPhotoSource) {
      iconView.setImageBitmap(((image.ContactPhotoSource) icon).getBitmap());
    }
    iconView.setVisibility(icon == null ? View.GONE : View.VISIBLE);
  }

  /** Whether a tap on the bubble goes to its card's listener. */
  protected void setClickable(View view, boolean clickable) {
    view.setClickable(clickable);
  }

  // The same parts as the directions bubble names them (PlaceDetailBubbleBuilder): rows, header
  // and footer rows, divider (the extra row), details (the buttons) and line (the status line).

  protected void setRows(View view, List lines) {
    setDetailLines(view, lines);
  }

  protected void setHeaderRows(View view, List lines) {
    setTitleLines(view, lines);
  }

  protected void setFooterRows(View view, List lines) {
    setSecondaryLines(view, lines);
  }

  protected void setIconVisible(View view, boolean visible) {
    view.findViewById(R.id.bubble_icon).setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  protected void setDivider(View view, View divider) {
    setExtraView(view, divider);
  }

  protected void setDetails(View view, ExpandCommand first, ExpandCommand second) {
    setButtonIcons(view, first, second);
  }

  protected void setLine(View view, DisplayLine line) {
    setHeaderLine(view, line);
  }

  /** The card in the given card style (CARD_STYLE), shown in the container. */
  protected CardView createCard(int style, Object state) {
    return createCard(owner, state);
  }

  /**
   * The card for the bubble view last made: shown in the container, its touches kept; state is the
   * layer (or page) the card belongs to.
   */
  protected CardView createCard(ViewGroup container, Object state) {
    if (container != null && rootView.getParent() == null) {
      container.addView(rootView);
    }
    return new CardView(rootView, container, false);
  }

  /** The card for the bubble view root (the one last made), as some builders name its making. */
  protected CardView buildCard(View root, Object state) {
    return createCard(owner, state);
  }

  private static void setIcon(ImageView view, ExpandCommand icon) {
    if (icon == null) {
      view.setVisibility(View.GONE);
    } else {
      view.setImageResource(icon.getResourceId());
      view.setVisibility(View.VISIBLE);
    }
  }

  private static void setLines(View view, int id, List lines) {
    setText(view, id, lines == null || lines.isEmpty() ? null : MapContext.formatLines(lines));
  }

  private static void setText(View view, int id, CharSequence text) {
    TextView textView = (TextView) view.findViewById(id);
    textView.setText(text);
    textView.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
  }
}
