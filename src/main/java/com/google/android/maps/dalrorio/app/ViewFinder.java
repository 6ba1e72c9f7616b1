package com.google.android.maps.dalrorio.app;

import android.app.Activity;
import android.view.View;

/** Finds a view of the activity by its id's resource name (as event logs name views). */
public final class ViewFinder {
  private ViewFinder() {
  }

  public static View findView(Activity activity, String idName) {
    int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
    return id == 0 ? null : activity.findViewById(id);
  }
}
