package login;

/** Told by LoginHelper whenever the login state (account, tokens, server verdict) changes. */
public interface LoginStateListener {
  void onLoginStateChanged();
}
