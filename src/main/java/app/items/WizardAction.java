package app.items;

/**
 * Types of action that can be triggered eg: a refresh
 */
public enum WizardAction {

  /* Types of update */
  UNKNOWN(0),

  ACTIVATE_WIZARD(1),   // initial wizard entry point before first refresh attempt

  REFRESH(2),  // Refresh button

  UPDATE_ITEM(3),  // update specific item eg: status update

  ON_RESUME(4),   // activity is back in the foreground

  ON_SIGN_IN(5),      // sign-in

  CONTENT_PROVIDER(6),

  ACTIVATE_PLACES_WIZARD(7);   // initial places wizard entry point before first refresh attempt

  /**
   * Codes are stored explicitly, so reordering the constants doesn't change getCode() results.
   */
  private final int code;

  private WizardAction(int code) {
    this.code = code;
  }

  public int getCode() {
    return this.code;
  }
}
