package com.google.googlenav.settings;

import com.google.android.apps.maps.R;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import com.google.googlenav.TaskExecutor;
import com.google.googlenav.friend.reporting.ReportingSettings;
import com.google.googlenav.ui.view.android.BaseDialog;
import com.google.googlenav.ui.view.dialog.TermsDialog;
import com.google.googlenav.ui.view.dialog.TermsListener;

/**
 * The location settings (action com.google.android.apps.maps.LOCATION_SETTINGS): whether the
 * user's location is reported for location history (friend setting 2). The state is loaded from
 * the server (LoadFriendsTask); a change goes to a FriendToggleCallback, and turning reporting on
 * asks for the location history terms first.
 */
public class SettingsScreen extends BaseDialog {
  final Handler handler = new Handler(Looper.getMainLooper());
  final ReportingSettings friendSettings;
  SettingsToggle friendsToggle;
  /** The state kept on the device, shown until the server answers. */
  final boolean checkinState;
  private TermsDialog terms;

  public SettingsScreen(ReportingSettings friendSettings) {
    this.friendSettings = friendSettings;
    this.checkinState = friendSettings.isEnabled();
  }

  @Override
  public String getTitle() {
    return getContext().getString(R.string.settings_screen);
  }

  @Override
  protected View createContentView() {
    View view = getLayoutInflater().inflate(R.layout.settings_screen, null);
    final CheckBox box = (CheckBox) view.findViewById(R.id.location_reporting_toggle);
    friendsToggle = new SettingsToggle(box);
    friendsToggle.showState(checkinState);
    box.setOnClickListener(v -> onToggle(box.isChecked()));
    new LoadFriendsTask(this, TaskExecutor.getTaskRunner()).schedule();
    return view;
  }

  private void onToggle(boolean enabled) {
    final FriendToggleCallback callback = new FriendToggleCallback(this, enabled);
    if (!enabled) {
      callback.onAccept();
      return;
    }
    friendsToggle.showEnabled(false);
    terms = new TermsDialog(new TermsListener() {
      @Override
      public void onAccept() {
        terms.dismiss();
        callback.applyEnabled();
        callback.onAccept();
      }

      @Override
      public void onDecline() {
        terms.dismiss();
      }
    });
    terms.show();
  }

  public TermsDialog getTerms() {
    return terms;
  }
}
