/*
 * Shows a status line with an optional checked-in or checked-out icon and a title. bind must run
 * before update, because update writes to the views that bind finds. Without a navigator the
 * button is hidden and the banner gets no click listener. Otherwise a tap goes to the navigator.
 */
package app.contribute;

import com.google.android.apps.maps.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.googlenav.Strings;
import com.google.googlenav.ui.wizard.ContributeNavigator;

public class StatusBanner {

  private ImageView iconView;

  private TextView titleView;

  final ContributeNavigator navigator;

  public StatusBanner(ContributeNavigator navigator) {
    this.navigator = navigator;
  }

  public void bind(View containerView) {
    iconView = (ImageView) containerView.findViewById(R.id.as_logo);
    titleView = (TextView) containerView.findViewById(R.id.as_text);

    if (navigator == null) {
      containerView.findViewById(R.id.as_button).setVisibility(View.GONE);
    } else {
      containerView.setOnClickListener(new StatusBannerClickListener(this));
    }
  }

  /**
   * The icon shows only when the user is logged in, with checked-in or checked-out art. A
   * non-empty title is always used. Otherwise a logged-in user sees a checked-in or checked-out
   * string, and a logged-out user sees a third string.
   */
  public void update(String title, boolean checkedIn, boolean loggedIn) {
    if (loggedIn) {
      iconView.setVisibility(View.VISIBLE);
      int drawableId = checkedIn ? R.drawable.as_icon_checkedin : R.drawable.as_icon_checkedout;
      iconView.setImageResource(drawableId);
    } else {
      iconView.setVisibility(View.GONE);
    }

    if (title != null && title.length() > 0) {
      titleView.setText(title);
    } else if(loggedIn) {
      titleView.setText(checkedIn ? Strings.get(936) : Strings.get(658));
    } else {
      titleView.setText(Strings.get(932));
    }
  }
}
