/*
 * Stores or clears the registration id in the private "network_initiated_prefs" preferences, based
 * on the result code that a registration request reports.
 */
package com.google.googlenav.networkinitiated;

import android.content.Context;
import android.content.SharedPreferences.Editor;

import prefs.EditorUtil;

class PrefsRegistrationCallback implements RegistrationCallback {

  private Context context;

  public PrefsRegistrationCallback(Context context) {
    this.context = context;
  }

  @Override
  public void onResult(int resultCode, String id) {
    switch (resultCode) {
      // Result code 0 saves the id under "registration_id". Code 2 removes the stored id. Any
      // other code leaves the preferences unchanged.
      case 0:
        Editor ed = context.getSharedPreferences("network_initiated_prefs",
            Context.MODE_PRIVATE).edit().putString("registration_id", id);
        EditorUtil.save(ed);
        break;
      case 2:
        ed = context.getSharedPreferences("network_initiated_prefs",
            Context.MODE_PRIVATE).edit().remove("registration_id");
        EditorUtil.save(ed);
        break;
      default:
        break;
    }
  }
}
