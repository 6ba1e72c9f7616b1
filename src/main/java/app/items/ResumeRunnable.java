/*
 * Runnable that calls ItemManager.finishLoading when an executor runs it.
 */
package app.items;

class ResumeRunnable implements Runnable {

  final ItemManager owner;

  ResumeRunnable(ItemManager owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.finishLoading();
  }
}
