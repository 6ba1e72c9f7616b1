package app.contribute;

import com.google.android.apps.maps.R;

import com.google.googlenav.Strings;
import com.google.googlenav.UserSession;
import com.google.googlenav.ui.MapContext;

/**
 * The rows of ContributeDialog. Each row acts through the dialog's navigator.
 */
public enum ContributeOption {
  RATE_AND_REVIEW,
  CHECKIN_OR_CHECKOUT,
  UPLOAD_PHOTO,
  PLACE_PAGE,
  LOCATION_SELECTOR;

  /** No row has an icon. */
  public int getIconResId() {
    return -1;
  }

  /**
   * The row text: the numbered string of the control that does the same elsewhere (the review
   * prompt's button, the check-in banner as ContributeScreen shows it, the photo upload item), else
   * a string resource.
   */
  public String getLabel() {
    switch (this) {
      case RATE_AND_REVIEW:
        return Strings.get(953);
      case CHECKIN_OR_CHECKOUT:
        return Strings.get(UserSession.getInstance().isSignedIn() ? 658 : 932);
      case UPLOAD_PHOTO:
        return Strings.get(731);
      case PLACE_PAGE:
        return MapContext.getContext().getString(R.string.contribute_place_page);
      default:
        return MapContext.getContext().getString(R.string.contribute_location_selector);
    }
  }

  public void perform() {
    switch (this) {
      case RATE_AND_REVIEW:
        ContributeDialog.navigator.openReview();
        break;
      case CHECKIN_OR_CHECKOUT:
        ContributeDialog.navigator.onStatusBannerClick();
        break;
      case UPLOAD_PHOTO:
        ContributeDialog.navigator.uploadPhoto();
        break;
      case PLACE_PAGE:
        ContributeDialog.navigator.openPlace(ContributeDialog.navigator.getPlace());
        break;
      default:
        ContributeDialog.navigator.selectLocation();
        break;
    }
  }
}
