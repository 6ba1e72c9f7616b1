package login;

/**
 * A component that asks for a login (the requestor given to completeLogin) and is told how the
 * login ends.
 */
public interface LifecycleComponent {
  /** True when the login must not prompt the user (for example to add an account). */
  boolean isSilent();

  /** Asks the user to log in, for example through a login dialog. */
  void requestLogin();

  void onLoginStarted();

  void onLoginSucceeded();

  void onLoginFailed();

  void onLoginCancelled();

  void onLogout();
}
