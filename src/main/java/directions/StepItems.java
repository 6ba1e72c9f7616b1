/*
 * Turns one step of a Route into a row of the step list. createStepItem formats the numbered,
 * styled title and the distance text, then wraps them together with the step index in a StepItem.
 * The list then has the item create a Holder over the layout's two text views and bind both texts
 * into it, and asks it for its action and argument when the row is tapped.
 */
package directions;

import android.view.View;
import android.widget.TextView;

import app.ui.list.ListItem;
import app.ui.list.ListItemHolder;

import com.google.android.apps.maps.R;
import com.google.googlenav.ui.DisplayLine;
import com.google.googlenav.ui.DistanceCalculator;
import com.google.googlenav.ui.LabelStyle;
import com.google.googlenav.ui.MapContext;
import com.google.googlenav.ui.ParentScreen;

import items.ActionItem;
import route.Route;

/** The rows of a route's step list. */
public final class StepItems {
  /**
   * Only static methods, so no instance is ever made.
   */
  private StepItems() {
  }

  /**
   * The row of step i: its number and text, and the distance to the next step. A tap sends action
   * 200 with the step index (show the step on the map); selected marks the step shown.
   */
  public static ListItem createStepItem(Route route, int i, int viewType, ParentScreen screen,
      boolean selected) {
    Route.Step step = route.getStep(i);
    // Numbering is one-based: i = 0 gives "1. " followed by the step text; the selected step gets
    // the emphasis style, the others the body style.
    CharSequence title = MapContext.format(DisplayLine.create((i + 1) + ". " + step.getText(),
        selected ? LabelStyle.emphasis : LabelStyle.body));
    // A step with a distance of 0 shows an empty distance instead of a formatted zero.
    CharSequence distance = step.getDistance() == 0 ? ""
        : DistanceCalculator.formatDistance(step.getDistance(), route.getDistanceUnits());
    return new StepItem(title, distance, viewType, i);
  }

  /** One step row. */
  static class StepItem implements ListItem, ActionItem {
    static class Holder implements ListItemHolder {
      TextView title;
      TextView distance;
    }

    private final CharSequence title;
    private final CharSequence distance;
    private final int viewType;
    private final int index;

    StepItem(CharSequence title, CharSequence distance, int viewType, int index) {
      this.title = title;
      this.distance = distance;
      this.viewType = viewType;
      this.index = index;
    }

    @Override
    public int getLayoutId() {
      return R.layout.text_item;
    }

    @Override
    public int getViewType() {
      return viewType;
    }

    @Override
    public boolean isSelectable() {
      // Every step row can be tapped.
      return true;
    }

    @Override
    public ListItemHolder createViewHolder(View view) {
      // The view must come from text_item: the title goes into R.id.title and the distance into
      // R.id.label.
      Holder holder = new Holder();
      holder.title = (TextView) view.findViewById(R.id.title);
      holder.distance = (TextView) view.findViewById(R.id.label);
      return holder;
    }

    /**
     * The holder must be the Holder made by createViewHolder; any other holder fails the cast.
     */
    @Override
    public void bindViewHolder(ParentScreen screen, ListItemHolder holder) {
      ((Holder) holder).title.setText(title);
      ((Holder) holder).distance.setText(distance);
    }

    @Override
    public int getAction() {
      return 200;
    }

    @Override
    public int getActionArgument() {
      return index;
    }
  }
}
