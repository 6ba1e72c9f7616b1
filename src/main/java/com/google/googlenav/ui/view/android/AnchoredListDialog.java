package com.google.googlenav.ui.view.android;

import com.google.android.apps.maps.R;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Shows a list in a callout anchored at a given position.
 */
public class AnchoredListDialog extends Dialog {

  private final ListAdapter adapter;
  private OnItemClickListener itemClickListener;
  /**
   * These are screen coordinates, and they are read only in onCreate. Changing the anchor after
   * the dialog is first created does not move it.
   */
  private int anchorX;
  private int anchorY;

  /**
   * @param context The containing context.
   * @param anchor The view where the list is anchored.
   * @param adapter The list adapter.
   * @param listener The click listener.
   */
  public AnchoredListDialog(Context context, View anchor,
      ListAdapter adapter, OnItemClickListener listener) {
    super(context, R.style.ChoiceDialog);
    setAnchorView(anchor);
    this.adapter = adapter;
    this.itemClickListener = listener;
  }

  /**
   * Anchors the dialog below the horizontal middle of the given view.
   *
   * @param anchor the anchor view, or null for the top left corner
   */
  public void setAnchorView(View anchor) {
    int loc[] = new int[2];
    if (anchor != null) {
      anchor.getLocationOnScreen(loc);
      // The point is below the anchor's bottom edge at its horizontal middle. For example, an
      // anchor at x=100 that is 40 wide gives anchorX=120.
      anchorX = loc[0] + anchor.getWidth() / 2;
      anchorY = loc[1] + anchor.getHeight();
    } else {
      anchorX = 0;
      anchorY = 0;
    }
  }

  /**
   * Before onCreate the list does not exist yet, so the listener is only stored and is applied
   * there. A null listener never clears one that was already set.
   */
  public void setItemClickListener(OnItemClickListener listener) {
    itemClickListener = listener;
    ListView list = (ListView) findViewById(R.id.choicelist);
    if (list != null && listener != null) {
      list.setOnItemClickListener(listener);
    }
  }
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    setContentView(R.layout.anchored_list_dialog);

    ListView list = (ListView) findViewById(R.id.choicelist);
    if (adapter != null) {
      list.setAdapter(adapter);
    }

    if (itemClickListener !=  null) {
      list.setOnItemClickListener(itemClickListener);
    }

    View container = findViewById(R.id.container);
    // The container is measured and laid out by hand so that its size and the pointer's position
    // are known before the window is sized.
    DisplayMetrics screen = getContext().getResources().getDisplayMetrics();
    container.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.AT_MOST),
        View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.AT_MOST));
    container.layout(0, 0, container.getMeasuredWidth(), container.getMeasuredHeight());

    View pointer = container.findViewById(R.id.pointer);

    // Compute size and position of the dialog.
    Window w = getWindow();
    WindowManager.LayoutParams lp = w.getAttributes();
    WindowManager wm = (WindowManager)
        getContext().getSystemService(Context.WINDOW_SERVICE);
    DisplayMetrics metrics = new DisplayMetrics();
    wm.getDefaultDisplay().getMetrics(metrics);

    lp.width = container.getMeasuredWidth();
    lp.height = container.getMeasuredHeight();
    // Moves the dialog so that the pointer's center lands on anchorX. With anchorX=120 and a
    // pointer spanning 10..30, lp.x is 100.
    lp.x = anchorX - (pointer.getRight() + pointer.getLeft()) / 2;
    lp.y = anchorY;

    // If the dialog would extend past the bottom of the screen, shrink it to fit.
    if (lp.height + lp.y > metrics.heightPixels) {
      // Cuts the overflow. For example, a height of 500 at y=400 on an 800px screen becomes 400,
      // and the list then fills the reduced height.
      lp.height -= lp.height + lp.y - metrics.heightPixels;
      ((LinearLayout.LayoutParams) list.getLayoutParams()).height =
          ViewGroup.LayoutParams.MATCH_PARENT;
    }
    // x and y are offsets from the top left corner only because of this gravity.
    lp.gravity = Gravity.TOP | Gravity.LEFT;
    lp.flags |= WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM |
        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
    w.setAttributes(lp);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Any ACTION_DOWN that arrives here cancels the dialog; other actions are left unhandled.
    boolean handled = false;
    // We dismiss the dialog when we get an event outside of it.
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      cancel();
      handled = true;
    }
    return handled;
  }


  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Up on the d-pad cancels only when the superclass did not already handle the key.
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
