package com.google.googlenav.ui.android;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A list popup shown as a ListPopupDialog under its anchor view. fullWidth drops the dialog's
 * left padding; popupShowing is set while the dialog is up (the dialog clears it on dismiss).
 */
public class ListPopupSpinnerSdk5 implements ListPopup {
  private final Context context;
  private final View anchorView;
  private final int numRowsToShow;
  boolean fullWidth;
  boolean popupShowing;
  private ListAdapter adapter;
  private AdapterView.OnItemClickListener itemClickListener;
  private ListPopupDialog dialog;

  public ListPopupSpinnerSdk5(Context context, View anchorView, boolean fullWidth,
      int numRowsToShow) {
    this.context = context;
    this.anchorView = anchorView;
    this.fullWidth = fullWidth;
    this.numRowsToShow = numRowsToShow;
  }

  @Override
  public void show() {
    dialog = new ListPopupDialog(this, context, anchorView, adapter, itemClickListener,
        numRowsToShow);
    popupShowing = true;
    dialog.show();
  }

  @Override
  public boolean isShowing() {
    return popupShowing;
  }

  @Override
  public void dismiss() {
    if (dialog != null) {
      dialog.dismiss();
    }
  }

  @Override
  public void setAdapter(ListAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void setSelection(int position) {
  }

  @Override
  public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
    itemClickListener = l;
  }

  @Override
  public void setOnClickListener(View.OnClickListener l) {
    anchorView.setOnClickListener(l);
  }
}
