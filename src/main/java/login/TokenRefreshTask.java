/*
 * Runnable scheduled after a successful authentication to process the owner's pending requests.
 */
package login;

class TokenRefreshTask implements Runnable {
  final AccountLoginHelper owner;

  TokenRefreshTask(AccountLoginHelper owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    this.owner.processPendingRequests();
  }
}
