package services;

import login.LoginHelper;

/**
 * Services the app's requests reach without holding them: the handler of a server's error status,
 * which hands it to the login helper (an authentication status there asks the user to sign in
 * again).
 */
public final class AppServices {
  /** Handles the error status of a server answer. */
  public interface ErrorHandler {
    void handleError(int errorCode);
  }

  private static final ErrorHandler LOGIN_STATUS = errorCode -> {
    LoginHelper helper = LoginHelper.getInstance();
    if (helper != null) {
      helper.handleStatusCode(errorCode);
    }
  };

  private AppServices() {}

  public static ErrorHandler getErrorHandler() {
    return LOGIN_STATUS;
  }
}
