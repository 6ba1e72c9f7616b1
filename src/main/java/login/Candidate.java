package login;

/** Told of the account's sign-in events (the offers library re-initializes on an account change). */
public interface Candidate {
  void onSignInStarted();

  void onAccountChanged();

  void onSignInFailed();

  void onSignOut();

  void onSignInCancelled();
}
