/*
 * Forwards a tap on the status banner to its navigator's banner-click handler.
 */
package app.contribute;

import android.view.View;

class StatusBannerClickListener implements View.OnClickListener {

  final StatusBanner owner;

  StatusBannerClickListener(StatusBanner owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    owner.navigator.onStatusBannerClick();
  }
}
