/*
 * Runnable scheduled by onStatusChanged for unhandled statuses to process pending requests.
 */
package login;

class TokenRetryTask implements Runnable {
  final AccountLoginHelper owner;

  TokenRetryTask(AccountLoginHelper owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    this.owner.processPendingRequests();
  }
}
