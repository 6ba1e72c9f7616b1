/*
 * Posted by SuggestCursorAdapter so that the spinner stops on the view's thread.
 */
package com.google.googlenav.suggest.android;

class HideSpinnerRunnable implements Runnable {

  final BaseSuggestView view;
  HideSpinnerRunnable(BaseSuggestView view) {
    this.view = view;
  }
  
  @Override
  public void run() {
    view.setSpinning(false);
  }

}
