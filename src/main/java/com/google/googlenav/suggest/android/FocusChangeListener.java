package com.google.googlenav.suggest.android;

import android.text.Editable;
import android.view.View;

class FocusChangeListener implements View.OnFocusChangeListener {
  final BaseSuggestView view;
  
  FocusChangeListener(BaseSuggestView view) {
    this.view = view;
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    if (hasFocus) {
      if (view.focusListener != null) {
        view.focusListener.onGetFocus();
      }
      // make sure we always display the latest suggestions.
      Editable text = view.getText();
      // Filters the current text directly, without the threshold check.
      view.performFiltering(text, 0);
        
    } else {
      // focus is changing to another element, stop animation
      view.focusActive = false; 
      view.setSpinning(false);
    }
  }
  
}
