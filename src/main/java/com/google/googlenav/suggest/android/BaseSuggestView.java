package com.google.googlenav.suggest.android;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;

import image.ContactPhotoSource;
import suggest.SuggestSourceValues;

/**
 * This is the base class for all androids suggest views.
 */
public abstract class BaseSuggestView extends AutoCompleteTextView {
  
  protected final AnimationDrawable spinnerDrawable = new AnimationDrawable();
  protected boolean focusActive = true;
  /**
   * Instance fields are set after the superclass constructor returns and before initView() runs.
   */
  protected final InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(
      Context.INPUT_METHOD_SERVICE);
  protected final Runnable showSpinnerTask = new ShowSpinnerRunnable(this);

  final Runnable hideSpinnerTask = new HideSpinnerRunnable(this);
  final Runnable filterTask = new FilterCompleteRunnable(this);
  
  private String completionText;
  private String completionQuery;
  OnGetFocusListener focusListener;

  public BaseSuggestView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public BaseSuggestView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView();
  }

  public BaseSuggestView(Context context) {
    this(context, null);
  }

  protected void initView() {
    createAdapter();
    setOnFocusChangeListener(new FocusChangeListener(this));
    setOnItemClickListener(new ItemClickListener(this));
    setOnClickListener(new ClickListener(this));
    SuggestSourceValues source = createSuggestSource();
    String codes = source.getSpinnerKeys();
    int width = 0;
    int height = 0;
    // Each character of the spinner keys gives one frame. The bounds take the widest and tallest
    // frame so every frame fits. With no keys the bounds are 0 by 0.
    for (int i = 0; i < codes.length(); i++) {
      ContactPhotoSource photo = (ContactPhotoSource) source.getImage(codes.charAt(i));
      Drawable frame = new BitmapDrawable(getResources(), photo.getBitmap());
      if (frame.getIntrinsicWidth() > width) {
        width = frame.getIntrinsicWidth();
      }
      if (frame.getIntrinsicHeight() > height) {
        height = frame.getIntrinsicHeight();
      }
      // Each frame is shown for 100 ms.
      spinnerDrawable.addFrame(frame, 100);
    }
    // The animation loops until setSpinning(false) stops it.
    spinnerDrawable.setOneShot(false);

    spinnerDrawable.setBounds(0, 0, width, height);
    setCompoundDrawables(null, null, spinnerDrawable, null);
    // The spinner starts stopped and invisible.
    setSpinning(false);
  }

  protected final void hideKeyboard() {
    inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
  }

  /**
   * Starts or stops the spinning animation and shows or hides it.
   * @param spinning
   */
  protected final void setSpinning(boolean spinning) {
    if (spinning) {
      spinnerDrawable.start();
    } else {
      spinnerDrawable.stop();
    }
    // Alpha 0 hides the drawable while it stays set with its bounds, so the space it takes in the
    // view is kept.
    spinnerDrawable.setAlpha(spinning ? 255 : 0);
    spinnerDrawable.setVisible(spinning, false);
    spinnerDrawable.invalidateSelf();
  }

  /**
  * {@inheritDoc}
  * 
  * Uses the completion column of the selected suggestion, or the default
  * text if it has none.
  */
  @Override
  protected CharSequence convertSelectionToString(Object selectedItem) {
    Cursor cursor = (Cursor) selectedItem;
    // 9 is the "_completion" column of SuggestCursor.COLUMNS. A null there falls back to the
    // default conversion.
    int completionColumn = 9;
    CharSequence result = cursor.getString(completionColumn);
    return result == null ?
        super.convertSelectionToString(selectedItem) :
          result;
  }

  @Override
  protected void replaceText(CharSequence text) {
    // Remember the query of the chosen suggestion together with the
    // text that is shown for it, see getQueryText().
    SuggestCursorAdapter adapter = (SuggestCursorAdapter) getAdapter();
    if (adapter != null) {
      Cursor cursor = adapter.getCursor();
      if (cursor != null) {
        // completionText holds the query column and completionQuery the displayed text.
        // getQueryText() returns the first while the field still shows the second.
        completionText = cursor.getString(3);
        completionQuery = adapter.extractText(cursor);
      }
    }
    super.replaceText(text);
  }

  @Override
  protected void onTextChanged(CharSequence text, int start, int before, int after) {
    // A text change that is not part of a completion resets the
    // remembered completion.
    if (!isPerformingCompletion()) {
      completionText = null;
      completionQuery = null;
    }
    super.onTextChanged(text, start, before, after);
  }

  /*
   * This returns the effective query string as used for issuing
   * a search. If there is accepted completion, it uses the completion
   * text, otherwise the query text itself. 
   * 
   * Note that if the query text has been changed since the completion
   * has been accepted, the completion is reset. In that case, the query
   * text will be returned.
   */
  public final String getQueryText() {
    String result = getText().toString();

    // Example: picking a suggestion shown as "Cafe" whose query is "cafe near me" makes this
    // return "cafe near me". After editing to "Cafe 2" it returns "Cafe 2" and forgets the
    // completion.
    if (completionText != null) {
      if (result.equals(completionQuery)) {
        result = completionText;
      } else {
        completionQuery = null;
        completionText = null;
      }
    }
    return result;
  }

  /**
  * Does not show the drop down while the window itself is gone.
  */
  @Override
  public void onFilterComplete(int count) {
    if (getWindowVisibility() == View.GONE) {
      return;
    }

    // The drop down opens only with results, enough text, and focus on both view and window.
    // Otherwise an open one is dismissed.
    if (count > 0 && enoughToFilter()) {
      if (hasFocus() && hasWindowFocus()) {
        showDropDown();
      }
    } else {
      if (isPopupShowing()) {
        dismissDropDown();
      }
    }
  }

  /**
  * Sets the listener that is notified when this view gains focus.
  * 
  * @param listener
  */
  public void setOnGetFocusListener(OnGetFocusListener listener) {
    // A null listener turns the notification off.
    focusListener = listener;
  }

  /**
   * Creates and sets the adapter of this view.
   */
  // Declared here so the focus listener of this package can filter the text at once.
  @Override
  protected void performFiltering(CharSequence text, int keyCode) {
    super.performFiltering(text, keyCode);
  }

  protected abstract void createAdapter();

  /**
   * Returns the source of the spinner frames.
   */
  protected abstract SuggestSourceValues createSuggestSource();
}
