package tooltip;

import android.view.View;
import android.widget.Toast;

/** Shows the tooltip of a map button: a short text next to the button the user is pointed at. */
public class TooltipManager {
  private static final TooltipManager INSTANCE = new TooltipManager();

  public static TooltipManager getInstance() {
    return INSTANCE;
  }

  /** Shows text as the tooltip of anchor; with no text there is nothing to show. */
  public void show(View anchor, CharSequence text) {
    if (anchor != null && text != null && text.length() > 0) {
      Toast.makeText(anchor.getContext(), text, Toast.LENGTH_SHORT).show();
    }
  }
}
