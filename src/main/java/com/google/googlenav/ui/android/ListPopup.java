/*
 * Declares what a list popup offers: showing, checking and dismissing it, binding an adapter and a
 * selection, and registering item and view click listeners.
 */
package com.google.googlenav.ui.android;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

public interface ListPopup {
  
  void show();
  boolean isShowing();
  void dismiss();
  
  void setAdapter(ListAdapter adapter);
  void setSelection(int position);
  void setOnItemClickListener(AdapterView.OnItemClickListener l);
  void setOnClickListener(View.OnClickListener l);
  
}
