/*
 * Shows a black full-screen splash with a centered logo row and a message under it, and reports
 * its first draw to a listener. The constructor builds the child views; onDraw then redraws
 * continuously and fires the listener once.
 */
package com.google.android.maps.dalrorio.app;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Shader.TileMode;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A full screen view that is shown while the application is loading.
 */
public class LoadingView extends RelativeLayout {
  /**
   * Cleared before the listener runs, so a later draw never reports again.
   */
  private boolean firstDrawPending = true;
  private Refreshable firstDrawListener;

  public LoadingView(final Context context) {
    super(context);
    setBackgroundColor(Color.BLACK);
    buildLayout(context);
  }

  /**
   * Sets a callback that is notified the first time this view is drawn.
   * The listener is notified during the onDraw method.
   */
  public void setOnFirstDrawListener(final Refreshable listener) {
    firstDrawListener = listener;
  }

  @Override
  public void onDraw(final Canvas canvas) {
    super.onDraw(canvas);
    // Each draw requests another, so the view keeps redrawing for as long as it is shown.
    invalidate();  // Invalidate to get a new draw call.
    if (firstDrawPending) {
      firstDrawPending = false;
      if (firstDrawListener != null) {
        firstDrawListener.refresh();
      }
    }
  }

  private void buildLayout(final Context context) {
    // A horizontal row holding the prefix text, the small icon and the app name, wrapped to its
    // content and centered.
    final LinearLayout titleLayout = new LinearLayout(context);
    titleLayout.setOrientation(LinearLayout.HORIZONTAL);
    titleLayout.setGravity(Gravity.CENTER);

    final Resources res = getContext().getResources();
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    final TextView logoPrefix = new TextView(context);
    logoPrefix.setText(context.getString(R.string.logo_prefix));
    // getDimension already returns pixels, so the size is set in pixel units to avoid scaling it a
    // second time.
    logoPrefix.setTextSize(TypedValue.COMPLEX_UNIT_PX,
        res.getDimension(R.dimen.loading_logo_text_size));
    logoPrefix.setTextColor(Color.WHITE);
    logoPrefix.setIncludeFontPadding(false);
    titleLayout.addView(logoPrefix, params);

    final ImageView drawable = new ImageView(context);
    drawable.setImageResource(R.drawable.app_icon_small);
    titleLayout.addView(drawable, params);

    final TextView maps = new TextView(context);
    maps.setText(context.getString(R.string.app_name));
    maps.setTextSize(TypedValue.COMPLEX_UNIT_PX,
        res.getDimension(R.dimen.loading_logo_text_size));
    final float x0 = res.getDimension(R.dimen.loading_logo_gradient_x0);
    final float y0 = res.getDimension(R.dimen.loading_logo_gradient_y0);
    final float x1 = res.getDimension(R.dimen.loading_logo_gradient_x1);
    final float y1 = res.getDimension(R.dimen.loading_logo_gradient_y1);
    // The gradient runs between two points in the text's own coordinates and clamps to the end
    // colors outside them, shading the app name from start to end color.
    final Shader shader = new LinearGradient(x0, y0, x1, y1,
        res.getColor(R.color.loading_logo_text_start),
        res.getColor(R.color.loading_logo_text_end), TileMode.CLAMP);
    maps.getPaint().setShader(shader);
    maps.getPaint().setFakeBoldText(true);
    maps.setIncludeFontPadding(false);
    titleLayout.addView(maps, params);

    final RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(
        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    relParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    // This id lets the message be placed relative to the row; it must match the value used in the
    // message's layout rules below.
    titleLayout.setId(100);
    addView(titleLayout, relParams);

    final TextView msg = new TextView(context);
    msg.setText(R.string.loading_logo_message);
    msg.setTextSize(TypedValue.COMPLEX_UNIT_PX,
        res.getDimension(R.dimen.loading_logo_message_text_size));
    msg.setTextColor(res.getColor(R.color.about_text));
    msg.setIncludeFontPadding(false);
    final RelativeLayout.LayoutParams msgParams = new RelativeLayout.LayoutParams(
        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    // The message sits under the logo row with its right edge aligned to the row's right edge.
    msgParams.addRule(RelativeLayout.BELOW, 100);
    msgParams.addRule(RelativeLayout.ALIGN_RIGHT, 100);
    addView(msg, msgParams);
  }

}
