// Stand-in for the renderer: collects the tiles in view (through its listener) and says whether
// a new list differs from the old.
package diff;

import java.util.List;

import camera.ViewState;
import model.Listener;

public class ListDiffer {
  private final Listener listener;

  public ListDiffer(Listener listener) {
    this.listener = listener;
  }

  public List collect(ViewState viewState) {
    return listener.tilesFor(viewState);
  }

  public static boolean hasChanged(List oldList, List newList) {
    return !oldList.equals(newList);
  }
}
