/*
 * Login helper that create() installs when account login is unsupported: it never reports a login,
 * returns null for every token and ignores every other call.
 */
package login;

public class NoLoginHelper extends LoginHelper {

  @Override
  protected void initialize() {
  }

  @Override
  protected boolean isLoggedIn() {
    return false;
  }

  @Override
  protected String getAuthToken() {
    return null;
  }

  @Override
  public String getSidToken() {
    return null;
  }

  @Override
  public String getLsidToken() {
    return null;
  }

  @Override
  protected void logout() {
  }

  @Override
  public void reauthenticate() {
  }

  @Override
  protected void completeLogin(LifecycleComponent requestor,
      boolean canPromptIfNeeded) {

  }

  @Override
  public void onStatusChanged(int rpcStatus) {
  }
}
