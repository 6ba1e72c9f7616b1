// Stands in for the app services library's action bar helper: set up once with the app's loader
// factory, then attached to a screen's action bar (in the bar's themed context).
package actionbar;

import android.app.ActionBar;
import android.content.Context;

import loader.LoaderFactory;

public class ActionBarHelper {
  private static ActionBarHelper instance;

  private final LoaderFactory loaderFactory;
  private ActionBar actionBar;
  private Context context;

  private ActionBarHelper(LoaderFactory loaderFactory) {
    this.loaderFactory = loaderFactory;
  }

  public static void initialize(LoaderFactory loaderFactory, Object options) {
    instance = new ActionBarHelper(loaderFactory);
  }

  public static ActionBarHelper getInstance() {
    return instance;
  }

  public void setUp(ActionBar actionBar, Object listener, Context context) {
    this.actionBar = actionBar;
    this.context = context;
  }
}
