package com.google.googlenav.ui.view.android;

import com.google.android.apps.maps.R;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * One entry of the mode dialog: icon, label, the action sent when chosen, and whether it is the
 * current mode.
 */
class TransportModeItem {
  private final int iconResId;
  private final String label;
  private final int mode;
  final int actionCode;
  private final boolean selected;

  public TransportModeItem(int iconResId, String label, int mode, int actionCode,
      boolean selected) {
    this.iconResId = iconResId;
    this.label = label;
    this.mode = mode;
    this.actionCode = actionCode;
    this.selected = selected;
  }

  public View createView(Context context) {
    RelativeLayout layout = new RelativeLayout(context);
    LayoutInflater.from(context).inflate(R.layout.transport_item, layout);
    bindView(layout);

    // if we're selected we can't be clicked: a clickable or focusable row takes the tap itself, so
    // the list's item click runs for the other rows only
    layout.setClickable(selected);
    layout.setEnabled(selected);
    layout.setFocusable(selected);

    return layout;
  }

  /**
   * Also used on recycled views, so it sets every per-item field, including the text color in both
   * cases.
   */
  public void bindView(View view) {
    ((ImageView) view.findViewById(R.id.travel_mode_icon)).setImageResource(iconResId);
    TextView labelView = ((TextView) view.findViewById(R.id.travel_mode_name));
    labelView.setText(label);
    // if selected then black
    if (selected) {
        labelView.setTextColor(Color.BLACK);
    } else {
        labelView.setTextColor(view.getResources().getColor(2131296263));
    }
  }
}
