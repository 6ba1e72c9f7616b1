package services;

import login.LoginHelper;

/** Services shared by the friend requests: where a server error code in a reply goes. */
public final class AppServices {
  private static final ErrorHandler ERROR_HANDLER = new ErrorHandler();

  private AppServices() {}

  public static ErrorHandler getErrorHandler() {
    return ERROR_HANDLER;
  }

  /** Hands a reply's server error code to the login helper, as the other requests do. */
  public static final class ErrorHandler {
    public void handleError(int errorCode) {
      LoginHelper.getInstance().log(errorCode);
    }
  }
}
