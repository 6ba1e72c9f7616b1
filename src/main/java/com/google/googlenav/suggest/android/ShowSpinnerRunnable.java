/*
 * Posted by SuggestCursorAdapter so that the spinner starts on the view's thread.
 */
package com.google.googlenav.suggest.android;

class ShowSpinnerRunnable implements Runnable {

  final BaseSuggestView view;
  ShowSpinnerRunnable(BaseSuggestView view) {
    this.view = view;
  }
  
  @Override
  public void run() {
    view.setSpinning(true);
  }

}
