/*
 * Makes the owner's loading view visible and then asks the owner to reload, in that order.
 */
package app.ui.controls;

class ReloadTask implements Runnable {
  final ReloadableScreen owner;

  ReloadTask(ReloadableScreen owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.getLoadingView().setVisible(true);
    owner.reload();
  }

}
