/*
 * Shows a list in a dialog whose window hangs below an anchor view, with an arrow view centered
 * under the anchor. The constructor records the anchor point, and onCreate measures the content,
 * places the window and widens the arrow's left padding if the window runs past the right screen
 * edge. Picking an item goes through AnchoredItemClickListener to selectItem; a touch-down or an
 * unhandled DPAD up cancels the dialog instead.
 */
package com.google.android.maps.dalrorio.app;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;

public class AnchoredListDialog extends Dialog {
  private final ListAdapter adapter;
  private SelectionListener listener;
  private final int anchorX, anchorY;

  public AnchoredListDialog(Context context, View view, ListAdapter adapter) {
    super(context, 2131689482);
    int[] loc = new int[2];
    view.getLocationOnScreen(loc);
    // The anchor is the view's horizontal center and bottom edge in screen coordinates, taken once
    // here, so the dialog does not follow later moves of the view.
    anchorX = loc[0] + view.getWidth() / 2;
    anchorY = loc[1] + view.getHeight();
    this.adapter = adapter;
  }

  public void setListener(SelectionListener listener) {
    this.listener = listener;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    setContentView(2130968646);
    ListView lv = (ListView) findViewById(R.id.anchored_list);
    lv.setOnItemClickListener(new AnchoredItemClickListener(this));
    if (adapter != null) {
      lv.setAdapter(adapter);
    }

    View content = findViewById(R.id.anchored_content);
    // Measure and position the main body
    content.measure(WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.WRAP_CONTENT);
    // Layout runs here by hand so the arrow's left and right edges are known before the window is
    // placed.
    content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
    View arrow = content.findViewById(R.id.anchored_list_arrow);
    // With no arrow, arrowX is 0 and the content's left edge sits at the anchor.
    int arrowX = (arrow != null) ? (arrow.getRight() + arrow.getLeft()) / 2 : 0;

    Window win = getWindow();
    WindowManager.LayoutParams winParams = win.getAttributes();
    winParams.width = content.getMeasuredWidth();
    winParams.height = content.getMeasuredHeight();
    // Subtracting arrowX puts the arrow's center under the anchor's center; y puts the dialog's
    // top at the anchor's bottom.
    winParams.x = anchorX - arrowX;
    winParams.y = anchorY;
    // Windows doesn't clip themselves to the screen, so do so here...
    DisplayMetrics metrics = new DisplayMetrics();
    win.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    int maxX = metrics.widthPixels;
    if (arrow != null) {
      // Fix up the arrow if we're going to offscreen
      if (winParams.x + winParams.width > maxX) {
        int paddingLeft = arrow.getPaddingLeft();
        arrow.setPadding(paddingLeft + winParams.x + winParams.width - maxX,
            arrow.getPaddingTop(), arrow.getPaddingRight(), arrow.getPaddingBottom());
      }
    }
    // With TOP|LEFT gravity, x and y act as offsets from the top-left corner.
    winParams.gravity = Gravity.TOP | Gravity.LEFT;
    winParams.flags |= WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM |
        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
    win.setAttributes(winParams);
  }

  protected void selectItem(Object item) {
    // Dismisses before notifying; with no listener set, the dialog just closes.
    dismiss();
    if (listener != null) {
      listener.onSelected(item);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent me) {
    // Touches that no view in the dialog consumes, including ones outside the window, reach this
    // method.
    if (me.getAction() == MotionEvent.ACTION_DOWN) {
      cancel();
      return true;
    }
    return false;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean handled = super.onKeyDown(keyCode, event);
    if (!handled) {
      if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
        cancel();
        handled = true;
      }
    }
    return handled;
  }
}
