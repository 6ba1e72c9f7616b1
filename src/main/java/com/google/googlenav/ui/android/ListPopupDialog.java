/*
 * Acts as the dialog popup of ListPopupSpinnerSdk5. Once its layout is ready, it pads the inner
 * layout against the anchor, lays out the list and repositions. The window is then centered on the
 * anchor point by the padded content's midpoint. Dismissing it clears the spinner's popupShowing
 * flag.
 */
package com.google.googlenav.ui.android;

import com.google.android.apps.maps.R;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.google.googlenav.AppConfig;
import com.google.googlenav.ui.MapContext;
import com.google.googlenav.ui.view.dialog.DialogView;

class ListPopupDialog extends DialogView {
  
  /**
   * The owning spinner: its fullWidth flag chooses the padding, and its popupShowing flag is reset
   * when this dialog closes.
   */
  final ListPopupSpinnerSdk5 spinner;
  
  public ListPopupDialog(final ListPopupSpinnerSdk5 spinner,
      Context context, View anchorView, ListAdapter adapter,
      AdapterView.OnItemClickListener onClickListener, int numRowsToShow) {
    super(context, anchorView, adapter, onClickListener, numRowsToShow);
    this.spinner = spinner;
  }
  
  @Override
  protected void onLayoutReady() {
    super.onLayoutReady();
    View innerLayout = findViewById(R.id.inner_layout);
    if (spinner.fullWidth) {
      innerLayout.setPadding(0, 0, 0, 0);
    } else {
      // The left padding is the width the anchor has beyond the inner layout, which pushes the
      // content to the right end; an anchor of 300 and an inner width of 200 give a padding of
      // 100.
      innerLayout.setPadding(anchorView.getWidth()
          - innerLayout.getWidth(), 0, 0, 0);
    }
    // Runs after the padding is set, so the list layout and position use the padded bounds.
    layoutList();
    updatePosition();
  }
  
  @Override
  protected void adjustWindowParams(WindowManager.LayoutParams windowParams) {
    final View innerLayout = findViewById(R.id.inner_layout);
    final int dialogLeftEdge = innerLayout.getLeft() + innerLayout.getPaddingLeft();
    final int dialogRightEdge = innerLayout.getRight() - innerLayout.getPaddingRight();
    // Centers the span between the padded edges on anchorX. With left 10, padding 100 and right
    // 310, the edges are 110 and 310, the midpoint is 210, and x becomes anchorX minus 210.
    windowParams.x = anchorX - (dialogRightEdge + dialogLeftEdge) / 2;
    windowParams.y = anchorY;
    if (AppConfig.getInstance().isRightAligned()) {
      // A right-aligned configuration replaces the centered x so that the window's right edge
      // meets the screen width.
      windowParams.x = MapContext.getInstance().getScreenWidth() - windowParams.width;
    }
  }
  
  @Override
  protected void onDismiss() {
    super.onDismiss();
    spinner.popupShowing = false;
  }
  
}
