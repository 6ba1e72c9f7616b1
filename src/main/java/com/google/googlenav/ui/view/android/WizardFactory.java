/*
 * Process-wide factory that builds photo-upload and hosted wizard flows tied to one activity. init
 * must run first: until then getInstance returns null, and each later init replaces the instance
 * along with its activity.
 */
package com.google.googlenav.ui.view.android;

import com.google.googlenav.android.BaseMapsActivity;
import com.google.googlenav.ui.wizard.ActivityHost;
import com.google.googlenav.ui.wizard.HostedWizard;
import com.google.googlenav.ui.wizard.PhotoUploadWizard;

public class WizardFactory {
  private static WizardFactory instance;

  private final BaseMapsActivity activity;

  public static void init(BaseMapsActivity activity) {
    instance = new WizardFactory(activity);
  }

  public static WizardFactory getInstance() {
    return instance;
  }

  private WizardFactory(BaseMapsActivity activity) {
    this.activity = activity;
  }

  public PhotoUploadWizard createWizardFlow(ActivityHost host) {
    // The launch mode is read from the host itself.
    return new PhotoUploadWizard(host, host.getLaunchMode(), activity);
  }

  public HostedWizard createHostedFlow(ActivityHost host) {
    return new HostedWizard(host, activity);
  }
}
