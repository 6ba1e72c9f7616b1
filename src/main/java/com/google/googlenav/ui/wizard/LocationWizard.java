/*
 * A wizard step that stores a LocationInfo and then enters, showing a new LocationDialog each time
 * and dismissing any dialog already open.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.LocationInfo;

public class LocationWizard extends WizardStep {

  LocationInfo location;

  protected LocationWizard(ActivityHost activity) {
    super(activity);
  }

  public void setLocation(LocationInfo location) {
    this.location = location;
    enter();
  }

  @Override
  protected void showView() {
    if (view != null) {
      view.dismiss();
    }
    view = new LocationDialog(this);
    view.show();
  }
}
