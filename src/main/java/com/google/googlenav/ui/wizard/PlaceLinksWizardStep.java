/*
 * Shows the reference links for the origin and destination places of a route. start stores the
 * route and enters the step, and showView then opens a PlaceLinksDialog whose rows come from
 * buildItems. Each qualifying place gets a header row, then per reference a text row and a
 * clickable link row. A link row carries its reference index back through handleAction, which
 * opens the first part of that reference's link with the controller's link handler. hideView
 * clears the route, so restart keeps a copy of it across exit and start.
 */
package com.google.googlenav.ui.wizard;

import com.google.common.collect.bx_2;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.DisplayLine;
import com.google.googlenav.ui.LabelStyle;
import com.google.googlenav.ui.MapContext;

import directions.Route;
import directions.RouteList;
import items.HeaderItem;
import text.StringFormat;

import java.util.List;
import java.util.Vector;

public class PlaceLinksWizardStep extends WizardStep {

  /**
   * Holds the route being shown; hideView sets it to null.
   */
  private route.Route data;
  
  /**
   * isFullScreen reports this flag, and showView resets it to false.
   */
  private boolean done;

  public PlaceLinksWizardStep(ActivityHost host) {
    super(host);
  }

  private static String[] parseLinks(String link) {
    if (StringFormat.isEmpty(link)) {
      return null;
    }
    if (!link.toLowerCase().startsWith("http:") && !link.toLowerCase().startsWith("https:")) {
      link = "http://" + link;
    }
    return StringFormat.splitLink(link);
  }

  /**
   * Returns the first split part, or null when parsing yields nothing.
   */
  private static String firstPart(String link) {
    String[] parts = parseLinks(link);
    return parts != null && parts.length >= 1 ? parts[0] : null;
  }

  /**
   * Returns the second split part, or null when there are fewer than two parts.
   */
  private static String secondPart(String link) {
    String[] parts = parseLinks(link);
    return parts != null && parts.length >= 2 ? parts[1] : null;
  }

  protected Vector buildItems() {
    Vector items = new Vector();
    RouteList routes = data.getRoutes();

    for (int i = 0; i < routes.size(); ++i) {
      Route r = routes.get(i);
      // Only origin and destination routes add rows, and only if their place proto has field 17.
      if (r.isOrigin() || r.isDestination()) {
        ProtoBuf entity = r.getPlace().getProto();
        if (entity.has(17)) {
          // The header text is the place's icon followed by a space and the place name.
          String title = MapContext.format(manager.getIconSet().getIcon(r.getPlace().getIconType()))
              + " " + r.getPlace().getName();
          items.add(new HeaderItem(MapContext.format(DisplayLine.create(title, LabelStyle.HEADER)), 0));

          for (int j = 0; j < entity.getCount(17); ++j) {
            // Each entry of field 17 is an index into the route's references; that same index is
            // stored in the link row for handleAction.
            int refIndex = entity.getInt(17, j);
            ProtoBuf reference = data.getReference(refIndex);

            // Fields 1 and 2 are combined into one text row as title and subtitle lines; the row
            // is skipped when both are missing.
            if (reference.has(1) || reference.has(2)) {
              List lines = bx_2.a();
              if (reference.has(1)) {
                lines.add(DisplayLine.create(reference.getString(1), LabelStyle.TITLE));
              }
              if (reference.has(2)) {
                lines.add(DisplayLine.create(reference.getString(2),
                    LabelStyle.SUBTITLE));
              }
              items.add(new TextListItem(MapContext.format(lines)));
            }
            if (reference.has(3)) {
              // The row displays the second part of the split link behind the link prefix, while
              // handleAction opens the first part.
              String link = secondPart(reference.getString(3));
              if (!StringFormat.isEmpty(link)) {
                DisplayLine dl = DisplayLine.create(MapContext.LINK_PREFIX + link, LabelStyle.LINK);
                items.add(new TextListItem(MapContext.format(dl),
                    new LinkRowClickListener(this, refIndex)));
              }
            }
          }
        }
      }
    }

    return items;
  }

  @Override
  public boolean handleAction(int key, int selectedIndex, Object arg) {
    boolean handled = true;
    switch (key) {
      case 0x0005: // LINK ACTION
        // selectedIndex is a reference index passed by LinkRowClickListener, not a list position.
        String link = firstPart(data.getReference(selectedIndex).getString(3));
        // An empty first part leaves the action unhandled rather than opening anything.
        if (!StringFormat.isEmpty(link)) {
          this.controller.getLinkHandler().open(link);
        } else {
          handled = false;
        }
        break;
      default:
        handled = false;
    }
    return handled;
  }

  @Override
  protected void showView() {
    done = false;
    view = new PlaceLinksDialog(this, this);
    view.show();
  }

  @Override
  protected void hideView() {
    // Because the route is cleared here, restart must save it before calling exit.
    data = null;
    super.hideView();
  }

  @Override
  public void restart() {
    // The route is saved before exit and handed back to start, which stores it again before
    // entering.
    route.Route oldData = data;
    exit();
    start(oldData);
  }

  public void start(route.Route directions) {
    data = directions;
    super.enter();
  }

  @Override
  public boolean isFullScreen() {
    return done;
  }

}
