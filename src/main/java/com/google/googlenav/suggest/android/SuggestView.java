package com.google.googlenav.suggest.android;

import android.content.Context;
import android.database.Cursor;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.CursorAdapter;

import suggest.SuggestSourceValues;

import com.google.googlenav.ui.MapContext;

/**
 * Suggest view whose drop down can be turned off and whose filtering
 * can be forced.
 */
public class SuggestView extends BaseSuggestView {

  private boolean enoughToFilterFlag;
  int featureTypeRestrict = 0;
  /**
   * Stays -1 until setInputIndex() is called.
   */
  int inputIndex = -1;

  protected boolean suggestEnabled = true;
  protected boolean pendingKeyboardShow = true;

  public SuggestView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SuggestView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public SuggestView(Context context) {
    this(context, null);
  }

  @Override
  protected SuggestSourceValues createSuggestSource() {
    return MapContext.getInstance().getSuggestSourceValues();
  }

  /**
   * Enables or disables show the drop down.
   * 
   * @param enabled
   */
  public void setSuggestEnabled(boolean enabled) {
    suggestEnabled = enabled;
  }

  /**
   * Forces filtering regardless of the text length.
   * 
   * @param enabled
   */
  public void setEnoughToFilter(boolean enabled) {
    enoughToFilterFlag = enabled;
  }

  @Override public void showDropDown() {
    // With suggestions disabled the call is ignored, and the keyboard is not requested either.
    if (suggestEnabled) {
      super.showDropDown();
      // The keyboard is shown only the first time.
      if (inputMethodManager != null && pendingKeyboardShow) {
        inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
      }
      // Cleared after the first shown drop down, whether or not the keyboard could be requested.
      pendingKeyboardShow = false;
    }
  }

  /*
   * Filtering can be forced with setEnoughToFilter().
   */
  @Override public boolean enoughToFilter() {
    // Either the flag or the superclass threshold is enough to filter.
    return enoughToFilterFlag || super.enoughToFilter();
  }

  @Override
  protected void createAdapter() {
    setAdapter(new SuggestViewAdapter(this, getContext(), null));
  }

  /**
   * Should manually close the cursor to clean it up.
   */
  public void closeCursor() {
    // createAdapter() sets a SuggestViewAdapter, which this cast expects to be a CursorAdapter.
    CursorAdapter adapter = (CursorAdapter) getAdapter();
    Cursor cursor = adapter.getCursor();
    if (cursor != null) {
      cursor.close();
      // Detaches the closed cursor so the adapter no longer reads from it.
      adapter.changeCursor(null);
    }
  }

  /**
   * Sets the feature type restrict.
   * 
   * @param restrict
   *          The feature type restriction
   */
  public void setFeatureTypeRestrict(int restrict) {
    featureTypeRestrict = restrict;
  }

  /**
   * Sets the input index that is currently in edit mode.
   * 
   * @param index
   *          The index for the input box that is currently in edit mode
   */
  public void setInputIndex(int index) {
    this.inputIndex = index;
  }

}
