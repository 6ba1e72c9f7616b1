package com.google.android.maps.dalrorio.app;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.google.android.apps.maps.R;
import com.google.android.maps.driveabout.app.RmiPreference;

/**
 * The navigation settings (menu "settings"): heading up, the RMI key and power saving, kept in
 * the "DalroRio" preferences the navigation code reads.
 */
public class SettingsActivity extends PreferenceActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getPreferenceManager().setSharedPreferencesName("DalroRio");
    addPreferencesFromResource(R.xml.navigation_settings);
    ((RmiPreference) findPreference("RmiOverride")).setListener(new DialogManager(this));
  }
}
