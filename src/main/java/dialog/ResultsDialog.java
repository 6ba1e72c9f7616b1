package dialog;

import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;

import app.ui.controls.MainScreen;

import com.google.googlenav.ui.view.android.BaseDialog;

/** The step list of the transit navigation screen, in the screen's layout. */
public class ResultsDialog extends BaseDialog {
  private final MainScreen screen;

  public ResultsDialog(MainScreen screen) {
    super(screen);
    this.screen = screen;
  }

  @Override
  protected View createContent() {
    return LayoutInflater.from(getContext()).inflate(screen.getLayoutId(), null);
  }

  /** A configuration change while the list shows: the list is laid out again. */
  public void onConfigurationChanged(Configuration config) {
    if (contentView != null) {
      contentView.requestLayout();
    }
  }
}
