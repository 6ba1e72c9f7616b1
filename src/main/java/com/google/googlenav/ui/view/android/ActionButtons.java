package com.google.googlenav.ui.view.android;

import com.google.android.apps.maps.R;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.google.common.collect.Lists;
import com.google.googlenav.AppConfig;
import com.google.googlenav.ui.DisplayLine;
import com.google.googlenav.ui.MapContext;
import com.google.googlenav.ui.ParentScreen;
import com.google.googlenav.ui.android.ClickHandler;
import com.google.googlenav.ui.android.ViewHelper;
import com.google.googlenav.ui.view.ActionTarget;

import java.util.List;

/**
 * Helper to configure the action buttons of a dialog.
 */
public class ActionButtons {

  final BaseDialog mapView;

  /**
   * Constructs the action button helper.
   */
  public ActionButtons(BaseDialog mapView) {
    this.mapView = mapView;
  }

  /**
   * Sets up a button of the screen.
   * 
   * @param viewId the button's id
   * @param line the text to display on the button
   * @param l the listener called when the button is clicked
   * @param root the root of the view
   */
  public static Button createButton(int viewId, DisplayLine line,
      ClickHandler l, View root) {
    // Wraps the single line in a list so it goes through the same join as several lines.
    return createButton(viewId, Lists.newArrayList(new DisplayLine[] {line}), l, root);
  }

  public static Button createButton(int viewId, List lines,
      ClickHandler l, View root) {
    return createButton(viewId, MapContext.joinLines(lines), l, root);
  }

  /**
   * viewId must name a Button under root. Null text hides the button and leaves its listener as it
   * was; otherwise the text and listener are set and the button is shown.
   */
  public static Button createButton(int viewId, CharSequence text,
      ClickHandler l, View root) {
    Button button = (Button) root.findViewById(viewId);
    if (text == null) {
      button.setVisibility(View.GONE);
    } else {
      button.setText(text);
      button.setOnClickListener(l);
      button.setVisibility(View.VISIBLE);
    }
    return button;
  }

  /**
   * Displays the location button.
   */
  public void showLocationButton() {
    // Does nothing when the location button is disabled or absent from the dialog layout.
    if (!AppConfig.getInstance().isLocationButtonEnabled()) {
      return;
    }
    ImageView button = (ImageView) mapView.findViewById(R.id.location_button);
    final ParentScreen view = mapView.parentScreen;
    if (button != null) {
      button.setVisibility(View.VISIBLE);
      ViewHelper.attach(button, new TouchClickListener(this, view),
          new ActionTarget(-1, -1));
    }
  }

  /** Brings the dialog's buttons up to date after they were set up: shows the location button. */
  public void refresh() {
    showLocationButton();
  }

  /**
   * Creates a click listener that passes the given index to the dialog.
   * 
   * @param index the index value given to the dialog when clicked
   */
  public ClickHandler createIndexedListener(final int index) {
    // The index is passed unchanged to the dialog's onIndexClicked on every click.
    return new IndexedClickListener(this, index);
  }
}
