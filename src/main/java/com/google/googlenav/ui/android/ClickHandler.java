/*
 * Routes Android view clicks to the abstract handleClick, which subclasses implement; onClick is
 * final, so it can't be overridden.
 */
package com.google.googlenav.ui.android;

import android.view.View;

public abstract class ClickHandler implements View.OnClickListener {
  @Override
  final public void onClick(View v) {
    handleClick(v);
  }
  
  public abstract void handleClick(final View v);
}
