package com.google.android.maps.dalrorio.app;

/**
 * Action bar setup whose panel is created by the title menu helper.
 */
public class TitledActionBarSetup extends ActionBarSetup {
  private final DestinationActivity activity;

  public TitledActionBarSetup(final DestinationActivity activity) {
    super(activity);
    this.activity = activity;
  }

  @Override
  public TitleMenuHelper createPanel() {
    return TitleMenuHelper.create(activity, activity.titleMenuData);
  }
}
