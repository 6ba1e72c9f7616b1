package login;

/** Told how a login that a part of the app asked for goes. */
public interface LoginListener {
  void onLoginStarted();

  void onLoginSucceeded();

  void onLoginFailed();

  void onLoginCancelled();

  /** The login state was reset (for example the account was signed out). */
  default void onReset() {
  }
}
