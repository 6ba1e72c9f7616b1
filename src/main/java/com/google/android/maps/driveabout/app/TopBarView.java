/*
 * Drives the guidance bar's two text lines and its buttons. Each public show method funnels
 * through the private show, which sets both lines, mirrors them onto the optional connected views,
 * records whether the view counts as expanded, and hides the destination buttons. Callers that
 * want a destination button, such as showArrival, must switch it back on after that call. The
 * primary and secondary buttons and the widget icon are set only by their own methods and clear,
 * so a show call leaves them as they were.
 */
package com.google.android.maps.driveabout.app;

import com.google.android.maps.dalrorio.app.RouteSummaryData;
import com.google.android.maps.dalrorio.app.Utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import directions.RoadGraph;
import directions.RouteStep;

/**
 * The bar over the map that says what to do next: the guidance text of the next step (or the
 * route summary, a status, the arrival, the current location), with its buttons. Its two lines
 * also go to the connected views when the screen has them.
 */
public class TopBarView extends LinearLayout {
  private final TextView title;
  private final TextView subtitle;
  private final ImageView widget;
  private final Button primaryButton;
  private final Button secondaryButton;
  private final Button rerouteToDestinationButton;
  private final Button foundDestinationButton;
  private final Button destinationInfoButton;
  private final Button exitButton;
  private TextView connectedTitle;
  private TextView connectedSubtitle;
  private WidgetListener widgetListener;
  /**
   * True only after showRouteSummary, showRouteChoices or showArrival; every other show call
   * resets it to false.
   */
  private boolean expanded;

  public TopBarView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
    title = new TextView(context);
    subtitle = new TextView(context);
    widget = new ImageView(context);
    primaryButton = new Button(context);
    secondaryButton = new Button(context);
    rerouteToDestinationButton = new Button(context);
    foundDestinationButton = new Button(context);
    destinationInfoButton = new Button(context);
    exitButton = new Button(context);
    // The children are stacked vertically in this order, and clear hides all but the title and
    // widget.
    for (View v : new View[] {title, subtitle, widget, primaryButton, secondaryButton,
        rerouteToDestinationButton, foundDestinationButton, destinationInfoButton, exitButton}) {
      addView(v);
    }
    widget.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The listener is read at click time, so it may be set or replaced after construction.
        if (widgetListener != null) {
          widgetListener.onWidgetClicked();
        }
      }
    });
    // Called last so that the bar starts with an empty title, no subtitle line and every button
    // hidden.
    clear();
  }

  /** Views outside the bar that show its two lines as well. */
  public void setConnectedViews(TextView title, TextView subtitle) {
    connectedTitle = title;
    connectedSubtitle = subtitle;
  }

  private void show(CharSequence first, CharSequence second, boolean withButtons) {
    title.setText(first);
    subtitle.setText(second);
    // A null or empty second line removes the subtitle row, so showStatus with null shows the
    // title alone.
    Utils.setVisibility(subtitle, second == null || second.length() == 0 ? GONE : VISIBLE);
    // The connected views stay null until setConnectedViews; they get the text but no visibility
    // changes.
    if (connectedTitle != null) {
      connectedTitle.setText(first);
    }
    if (connectedSubtitle != null) {
      connectedSubtitle.setText(second);
    }
    expanded = withButtons;
    Utils.setVisibility(rerouteToDestinationButton, GONE);
    Utils.setVisibility(foundDestinationButton, GONE);
    Utils.setVisibility(destinationInfoButton, GONE);
    // The exit button appears only in the expanded cases, and only if a click listener is set.
    showIfSet(exitButton, withButtons);
  }

  /** Shows the button when asked, if something has set what it does. */
  private static void showIfSet(Button button, boolean show) {
    // An unwired button stays hidden: showArrival(true, ...) with no listener on the
    // found-destination button leaves it GONE.
    Utils.setVisibility(button, show && button.hasOnClickListeners() ? VISIBLE : GONE);
  }

  /** The next step's guidance text and the road it leads onto. */
  public void showNavigationStep(RouteSummaryData summary, RouteStep step, boolean offRoute,
      boolean rerouting) {
    show(step.getSpannedText(), step.getStreetName(), false);
    // Only this method and showStatus change the activated state; the other show methods keep
    // whatever was last set.
    setActivated(offRoute || rerouting);
  }

  /** The route about to be driven: its travel time. */
  public void showRouteSummary(RouteSummaryData summary) {
    RoadGraph route = summary.getRoute();
    // A summary without a route leaves the title empty.
    show(route == null ? "" : DisplayFormatter.getInstance().formatDuration(route.getDuration(),
        true), null, true);
  }

  /** The route of the current leg, with the legs still to come after it. */
  public void showRouteChoices(RoadGraph leg, RoadGraph[] remaining) {
    // The title shows the current leg's duration alone.
    show(leg == null ? "" : DisplayFormatter.getInstance().formatDuration(leg.getDuration(), true),
        null, true);
  }

  public void showStatus(String text, boolean startsRerouting) {
    show(text, null, false);
    setActivated(startsRerouting);
  }

  public void showArrival(boolean arrived, String destination, String status) {
    show(destination, status, true);
    // This must come after show, which has just hidden both buttons; arrived picks
    // found-destination, otherwise reroute-to-destination.
    showIfSet(arrived ? foundDestinationButton : rerouteToDestinationButton, true);
    showIfSet(destinationInfoButton, true);
  }

  public void showLocation(String location) {
    show(location, null, false);
  }

  public void showMessage(Drawable icon, CharSequence message) {
    widget.setImageDrawable(icon);
    show(message, null, false);
  }

  /**
   * With animate false the change is applied at once, as clear does.
   */
  public void setButtonVisibility(boolean primary, boolean secondary, boolean animate) {
    Utils.animateVisibility(primaryButton, primary ? VISIBLE : GONE, animate);
    Utils.animateVisibility(secondaryButton, secondary ? VISIBLE : GONE, animate);
  }

  public void clear() {
    show("", null, false);
    setButtonVisibility(false, false, false);
    // Runs after show, so the icon from showMessage is dropped too.
    widget.setImageDrawable(null);
  }

  public boolean isExpanded() {
    return expanded;
  }

  public CharSequence getTitle() {
    return title.getText();
  }

  public Button getPrimaryButton() {
    return primaryButton;
  }

  public Button getSecondaryButton() {
    return secondaryButton;
  }

  public TopBarView getWidgetView() {
    // The bar itself serves as the widget view.
    return this;
  }

  public void setListener(WidgetListener listener) {
    widgetListener = listener;
  }

  public Button getRerouteToDestinationButton() {
    return rerouteToDestinationButton;
  }

  public Button getFoundDestinationButton() {
    return foundDestinationButton;
  }

  public Button getDestinationInfoButton() {
    return destinationInfoButton;
  }

  public Button getExitButton() {
    return exitButton;
  }
}
