/*
 * Builds the card bubble shown for a layer's selected record: header, title lines, detail and
 * secondary lines, an optional extra row and up to two action buttons. buildBubble fills these in
 * order on a view from createBubbleView and then returns createCard for the owner and the layer.
 * Subclasses can override the protected builders to change a single section. Button setup maps
 * each PlaceAction to an action id, or to -1 when the action cannot be done for this record, and
 * picks an enabled or disabled icon from that. The LayoutInflater is fetched once from the
 * MapContext's context.
 */
package app.ui.controls;

import com.google.android.apps.maps.R;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;

import app.ui.list.ListItem;
import app.ui.list.ListItemHolder;
import com.google.common.collect.Lists;
import com.google.googlenav.AppConfig;
import com.google.googlenav.FriendRecord;
import com.google.googlenav.PlaceRecord;
import com.google.googlenav.Strings;
import com.google.googlenav.TransitInfo;
import com.google.googlenav.TransitLine;
import com.google.googlenav.settings.PlaceAction;
import com.google.googlenav.ui.AddressRowFactory;
import com.google.googlenav.ui.DisplayLine;
import com.google.googlenav.ui.LabelStyle;
import com.google.googlenav.ui.MapContext;
import com.google.googlenav.ui.android.BubbleButton;
import com.google.googlenav.ui.android.BubbleButtons;
import com.google.googlenav.ui.view.ActionTarget;
import com.google.googlenav.ui.view.CardView;
import icons.ExpandCommand;
import text.StringFormat;

import java.util.ArrayList;
import java.util.List;

public class PlaceBubbleView extends BaseLayerView {

  private final MapContext mapContext;
  private LayoutInflater inflater;

  public PlaceBubbleView(MapLayer layer) {
    super(layer);
    mapContext = MapContext.getInstance();
  }

  @Override
  public CardView buildBubble() {
    // The selected item is cast to FriendRecord, and a record whose index is 0 gets no bubble.
    FriendRecord rec = (FriendRecord) layer.getSelectedItem();
    int index = rec.getIndex();

    if (index == 0) {
      return null;
    }

    View view = createBubbleView();

    DisplayLine descrLine = null;
    DisplayLine viewLine = null;

    // A marked record gets a notice: as a title-area line when dual action is off, or as the
    // header line when it is on.
    if (rec.isMarked()) {
      if (!AppConfig.getInstance().isDualActionEnabled()) {
        descrLine = DisplayLine.create(
            Strings.get(1399),
            LabelStyle.NOTICE);

      } else {
        viewLine = DisplayLine.createStyled(Strings.get(52),
            LabelStyle.NOTICE);
      }
    }

    setHeaderLine(view, viewLine);
    // No expand command is set, and the bubble starts collapsed.
    setExpandCommand(view, (ExpandCommand) null);
    setExpanded(view, false);
    
    List groups = Lists.a();

    if (descrLine != null) {
      groups.add(descrLine);
    }

    String displayTitle = getTitle(rec);

    String title = displayTitle;
    // An empty title adds no title line. A record whose transit info has at least one line gets
    // the navigation icon text in front of its title.
    if (!StringFormat.isEmpty(title)) {
      TransitInfo info = rec.getTransitInfo();
      groups.add(DisplayLine
          .create(withNavigationPrefix(title, info), LabelStyle.TITLE));
    }

    setTitleLines(view, groups);

    setDetailLines(view, buildActionItems(rec));

    List lines = buildSecondaryItems(rec);
    setSecondaryLines(view, lines);
    
    View inflated = createExtraView(rec);
    setExtraView(view, inflated);

    bindButtons(rec, view);

    CardView bubble = createCard(owner, layer);

    return bubble;
  }

  final View createExtraView(FriendRecord record) {
    View view = null;

    // No extra view is made when getExtraLayout returns null; otherwise the layout is inflated,
    // given a holder and bound to the layer.
    ListItem layout = getExtraLayout(record);
    if (layout != null) {
      view = getInflater().inflate(layout.getLayoutId(),
          null);
      ListItemHolder holder = layout.createHolder(view);
      layout.bind(layer, holder);
    }

    return view;
  }

  protected ListItem getExtraLayout(
      FriendRecord record) {

    ListItem layout = null;

    BaseLayerScreen base = getMapView();
    // The address row appears only when the screen shows the extra row and the record has no
    // notice.
    if (base.showsExtraRow()) {
      if (!record.hasNotice()) {
        layout = AddressRowFactory.create(record, true);
      }
    } else { // disable it otherwise.
      layout = null;
    }

    return layout;
  }

  protected String getTitle(FriendRecord rec) {
    String title = rec.getTitle();
    return title;
  }

  protected List buildActionItems(FriendRecord record) {
    List lines = new ArrayList();
    BaseLayerScreen base = getMapView();

    // An HTML description, read only from place records, becomes a link-styled first line.
    if (record.isPlace() && !StringFormat.isEmpty(
        ((PlaceRecord) record).getHtmlDescription())) {
      // init with html action.
      DisplayLine htmlLabel = buildHtmlItem(((PlaceRecord) record).getHtmlDescription(),
          layer);
      lines.add(htmlLabel);
    }

    // Status, update, extra-note and distance lines are added in that order, and only when the
    // screen shows details.
    if (base.showsDetails()) {
      if (record.hasStatusNote()) {
        lines.add(DisplayLine.create(Strings
            .get(518), LabelStyle.DETAIL));
      }

      if (record.hasUpdateNote()) {
        lines.add(DisplayLine.create(Strings
            .get(1524), LabelStyle.DETAIL));
      }

      if (record.hasExtraNote()) {
        lines.add(DisplayLine.create(Strings
            .get(483), LabelStyle.DETAIL));
      }

      if (record.hasDistance()) {
        // The distance is measured from the screen's reference point.
        String dist = DistanceLabels.format(record,
            base.getReferencePoint());
        lines.add(DisplayLine.create(
            dist, LabelStyle.DETAIL));
      }
    }
    return lines;
  }

  protected List buildSecondaryItems(FriendRecord record) {
    List lines = new ArrayList();

    if (record.hasNotice()) {
      lines.add(DisplayLine
          .create(Strings.get(961),
              LabelStyle.SECONDARY));
    }

    addTransitItems(record, lines);
    return lines;
  }

  protected final BaseLayerScreen getMapView() {
    return (BaseLayerScreen) layer;
  }

  /**
   * Returns the action's id when it is usable for this record, -1 when it is not, and null for any
   * other action; GET_DIRECTION is always usable. For example, CALL yields -1 when telephony is
   * unavailable or the record has no phone number.
   */
  private Integer getButtonState(FriendRecord record, PlaceAction actionId) {

    int id = actionId.getActionId();
    switch (actionId) {
      case GET_DIRECTION:
        break;
      case DRIVING_NAVIGATION:
        id = layer.canNavigateTo(record.getPoint(), 0) ? id : -1;
        break;
      case CALL:
        boolean phoneAvailable = layer.getController()
            .getTelephony().isAvailable();
        boolean callable = phoneAvailable && !StringFormat
            .isEmpty(record.getPhoneNumber());
        id = callable ? id : -1;
        break;
      case STREET_VIEW:
        boolean streetView = (record.getStreetView() != null);
        id = streetView ? id : -1;
        break;
      default:
        return null;
    }

    return id;
  }

  private ExpandCommand getButtonIcon(FriendRecord record,
      PlaceAction icon_id) {
    Integer id = getButtonState(record, icon_id);
    if (id == null) {
      return null;
    }

    // A state of -1 selects the disabled icon, and any other id selects the enabled one.
    ExpandCommand vertical = id != -1
        ? mapContext.getIcon(icon_id.getEnabledIcon())
        : mapContext.getIcon(icon_id.getDisabledIcon());

    return vertical;
  }

  /**
   * Maps four command values to icon numbers; any other value yields 0.
   */
  int getIconId(int commands) {
    int icon = 0;
    switch (commands) {
      case 600:
        icon = 57;
        break;
      case 16:
        icon = 1;
        break;
      case 610:
        icon = 4;
        break;
      case 604:
        icon = 69;
        break;
    }

    return icon;
  }

  protected void bindButtons(FriendRecord record, View view) {

    ExpandCommand target1 = null;
    ExpandCommand target2 = null;

    PlaceAction action1 = null;
    PlaceAction action2 = null;

    AppConfig config = AppConfig.getInstance();
    // The single default action is used unless dual action is on and the record is marked; in that
    // case directions and call fill the two buttons.
    if (!config.isDualActionEnabled() || !record.isMarked()) {
      action1 = config.getDefaultAction();
      target1 = getButtonIcon(record, action1);

    } else {
      action1 = PlaceAction.GET_DIRECTION;
      action2 = PlaceAction.CALL;
      target1 = getButtonIcon(record, action1);
      target2 = getButtonIcon(record, action2);
    }

    ActionTarget target;
    DetailsActionHandler handler = new DetailsActionHandler(this);
    // init first icon.
    if (target1 != null) {
      // The state is computed again. It cannot be null here, because getButtonIcon returns null
      // whenever the state is null.
      Integer id = getButtonState(record, action1);
      BubbleButton b1 = (BubbleButton) view
          .findViewById(R.id.bubble_btn_1);

      // Only a usable action is bound to the handler, together with the current selection index;
      // an unusable one leaves the button unbound and disabled.
      if (id != -1) {
        target = new ActionTarget(id, layer
            .getSelection()
            .getIndex());
        BubbleButtons.bind(b1, handler, target);
      }
      
      boolean validIds = id != -1;
      b1.setEnabled(validIds);
    }
    
    // init second icon.
    if (target2 != null) {
      Integer id = getButtonState(record, action2);
      BubbleButton b2 = (BubbleButton) view
          .findViewById(R.id.bubble_btn_2);
      
      if (id != -1) {
        target = new ActionTarget(id,
        		layer.getSelection().getIndex());
        BubbleButtons.bind(b2, handler, target);
      }
      boolean validIds = id != -1;
      b2.setEnabled(validIds);
    }
    
    // Both icons are passed even when the second is null, as in the single-action case.
    setButtonIcons(view, target1, target2);
  }

  static DisplayLine buildHtmlItem(String item, MapLayer layer) {
    // Images in the HTML are resolved by an HtmlImageGetter for this layer; no tag handler is
    // given.
    Spanned html = Html.fromHtml(item,
        new HtmlImageGetter(layer), null);
    return DisplayLine.createStyled(html,
        LabelStyle.LINK);
  }

  static String withNavigationPrefix(String title,
      TransitInfo info) {

    // The prefix is added only when transit info exists and has at least one line.
    if ((info != null) && (info.getLineCount() > 0)) {
      String navIcon = MapContext
          .getIconText(MapContext.NAVIGATION_ICON);
      title = navIcon + " " + title;
    }

    return title;
  }

  void addTransitItems(FriendRecord record,
      List lines) {
    TransitInfo info = record.getTransitInfo();
    // Adds one detail line for the transit line returned by getLine(true), and only when that line
    // has route text.
    if (info != null) {
      TransitLine line = info
          .getLine(true);

      if (line != null) {
        String routeName = line.getRouteText(true);
        if (routeName != null) {
          String label = PlaceBubbleView
              .formatTransitLine(record
                  .getTitle(), line);
          lines.add(DisplayLine.create(
              label, LabelStyle.DETAIL));
        }
      }
    }
  }

  /**
   * Format a (potentially long) string to fit in in the slot remaining after
   * prefix and suffix are added. If the main string has to be shortened,
   * trailing text is truncated and "..." added after it.
   */
  static String formatTransitLine(String fullString, TransitLine line) {
    // A line without a full name has its name wrapped in a template.
    String title = (line.hasFullName())
        ? line.getName()
        : StringFormat.format(Strings.get(1261),
            new String[] {
              line.getName()
            });

    boolean goingWest = line.isGoingWest();

    String vehicleText = goingWest
        ? line.getVehicleText(true)
        : line.getRouteText(false);

    // The suffix is built with an empty title only to measure how much room the direction template
    // and the vehicle text take.
    String suffix = StringFormat.format(
        goingWest
            ? Strings.get(777)
            : Strings.get(776),
        new String[] {
            "", vehicleText
        });

    // The room for the title is the full string's length minus the suffix length, but never less
    // than 10. For example, a 30-character record title and a 12-character suffix leave 18, so a
    // 25-character name is cut to its first 15 characters, trimmed, and followed by "...".
    int effectiveLength = Math.max(10, fullString.length() - suffix.length());
    if (title.length() > effectiveLength) {
      String safePrefix = title.substring(0, effectiveLength - "...".length())
          .trim();
      title = safePrefix + "...";
    }

    // The final text uses the same direction template as the suffix, now filled with the possibly
    // shortened title.
    return goingWest
        ? StringFormat.format(Strings.get(777), new String[] {
                title, vehicleText
            })
        : StringFormat.format(Strings.get(776), new String[] {
                title, vehicleText
            });
  }

  private LayoutInflater getInflater() {

    // Created on first use and reused afterwards.
    if (inflater == null) {
      inflater = (LayoutInflater) mapContext
          .getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    return inflater;
  }
}
