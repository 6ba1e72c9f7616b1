package app.contribute;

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

  /** The row text (the option's name: the fragment holds no string index for it). */
  public String getLabel() {
    return name();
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
