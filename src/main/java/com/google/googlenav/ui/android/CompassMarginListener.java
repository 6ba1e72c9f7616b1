package com.google.googlenav.ui.android;

import com.google.googlenav.AppConfig;

/**
 * Keeps the compass below the header when the header changes. As in AndroidVectorView's compass
 * setup, the header decides the margins only when the app has no compass of its own configured
 * (AppConfig.hasCompass); then the compass margins come from resources and stay.
 */
class CompassMarginListener implements ContainerListener {
  private final AndroidVectorView owner;
  private final HeaderContainerWrapper header;

  CompassMarginListener(AndroidVectorView owner, HeaderContainerWrapper header) {
    this.owner = owner;
    this.header = header;
  }

  @Override
  public void onIndexChanged(int newIndex) {
    if (!AppConfig.getInstance().hasCompass()) {
      owner.setCompassMargin(0, header.getCount());
    }
  }
}
