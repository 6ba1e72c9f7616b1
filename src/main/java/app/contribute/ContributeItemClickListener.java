/*
 * Handles a tap on a contribute row by reading the ContributeOption that ContributeAdapter stored
 * as the row's tag and calling its perform method. The position and row id are ignored.
 */
package app.contribute;

import android.view.View;
import android.widget.AdapterView;

final class ContributeItemClickListener implements AdapterView.OnItemClickListener {

  @Override
  public void onItemClick(AdapterView parent, View clickedView,
      int pos, long row) {
    ContributeOption selected = (ContributeOption) clickedView.getTag();
    selected.perform();
  }
}
