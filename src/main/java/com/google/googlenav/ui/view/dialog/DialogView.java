package com.google.googlenav.ui.view.dialog;

import com.google.android.apps.maps.R;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list popup anchored below a view: the window is placed under the anchor's horizontal middle
 * once its layout is known, and the list shows at most the given number of rows (0: all).
 * Subclasses adjust the layout (onLayoutReady) and the window position (adjustWindowParams).
 */
public class DialogView extends Dialog {
  protected final View anchorView;
  protected int anchorX;
  protected int anchorY;
  private final ListAdapter adapter;
  private final OnItemClickListener itemClickListener;
  private final int numRowsToShow;
  private ListView list;

  public DialogView(Context context, View anchorView, ListAdapter adapter,
      OnItemClickListener listener) {
    this(context, anchorView, adapter, listener, 0);
  }

  public DialogView(Context context, View anchorView, ListAdapter adapter,
      OnItemClickListener listener, int numRowsToShow) {
    super(context, R.style.ChoiceDialog);
    this.anchorView = anchorView;
    this.adapter = adapter;
    this.itemClickListener = listener;
    this.numRowsToShow = numRowsToShow;
    setCanceledOnTouchOutside(true);
    setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialog) {
        DialogView.this.onDismiss();
      }
    });
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.list_popup);
    list = (ListView) findViewById(R.id.list);
    list.setAdapter(adapter);
    list.setOnItemClickListener(itemClickListener);
    if (anchorView != null) {
      int[] location = new int[2];
      anchorView.getLocationOnScreen(location);
      anchorX = location[0] + anchorView.getWidth() / 2;
      anchorY = location[1] + anchorView.getHeight();
    }
    final View content = findViewById(R.id.inner_layout);
    content.post(new Runnable() {
      @Override
      public void run() {
        onLayoutReady();
      }
    });
  }

  /** The popup's content has its size: the list is sized and the window placed. */
  protected void onLayoutReady() {
    layoutList();
    updatePosition();
  }

  /** Limits the list to numRowsToShow rows when it has more. */
  protected void layoutList() {
    if (numRowsToShow > 0 && list.getChildCount() > 0 && adapter.getCount() > numRowsToShow) {
      ViewGroup.LayoutParams params = list.getLayoutParams();
      params.height = list.getChildAt(0).getHeight() * numRowsToShow
          + list.getDividerHeight() * (numRowsToShow - 1);
      list.setLayoutParams(params);
    }
  }

  /** Places the window by adjustWindowParams. */
  protected void updatePosition() {
    WindowManager.LayoutParams params = getWindow().getAttributes();
    params.gravity = Gravity.TOP | Gravity.LEFT;
    adjustWindowParams(params);
    getWindow().setAttributes(params);
  }

  /** Puts the window's middle under the anchor's middle. */
  protected void adjustWindowParams(WindowManager.LayoutParams windowParams) {
    View content = findViewById(R.id.inner_layout);
    windowParams.x = anchorX - (content.getLeft() + content.getRight()) / 2;
    windowParams.y = anchorY;
  }

  /** The popup was dismissed. */
  protected void onDismiss() {
  }
}
