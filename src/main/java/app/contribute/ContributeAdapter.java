/*
 * Feeds the dialog's option list to a ListView, one row per ContributeOption. The count comes from
 * the owner's actions list rather than from the ArrayAdapter's own storage, which this class does
 * not fill.
 */
package app.contribute;

import com.google.android.apps.maps.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class ContributeAdapter extends ArrayAdapter {

  final ContributeDialog owner;

  private int layoutResId = R.layout.contribute_row;

  private Context context;


  public ContributeAdapter(ContributeDialog d, Context c) {
    super(c, 0);
    owner = d;
    context = c;
  }

  @Override
  public int getCount() {
    return owner.actions.size();
  }

  @Override
  public View getView(int pos, View convertView, ViewGroup parent) {
    // A new row is inflated on every call, and convertView is not reused. The option is stored as
    // the row's tag, which ContributeItemClickListener reads back on a tap.
    View vg = LayoutInflater.from(this.context).inflate(layoutResId, null);
    ContributeOption option = (ContributeOption) owner.actions.get(pos);
    vg.setTag(option);

    TextView text = (TextView) vg.findViewById(R.id.row_text);
    // An icon id of -1 means the option has no icon, so no left drawable is set.
    if (option.getIconResId() != -1)
      text.setCompoundDrawablesWithIntrinsicBounds(option.getIconResId(), 0, 0, 0);
    text.setText(option.getLabel());
    text.setTextColor(android.graphics.Color.BLACK);

    return vg;
  }
}
