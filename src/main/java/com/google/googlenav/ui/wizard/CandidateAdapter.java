/*
 * Renders the link chooser's rows: String entries become section headers and LinkItem entries
 * become clickable link rows. ListWizardState fills the adapter with a title, then that section's
 * links, and supplies the inflater. getView inflates one of two layouts per row kind, caches its
 * TextView in an ItemViewHolder and wires each link row to a CandidateClickListener.
 */
package com.google.googlenav.ui.wizard;

import com.google.android.apps.maps.R;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.links.LinkItem;
import text.StringFormat;

import com.google.googlenav.ui.DisplayLine;
import com.google.googlenav.ui.LabelStyle;
import com.google.googlenav.ui.MapContext;

import java.util.ArrayList;
import java.util.List;

/**
 * ListAdapter for the link chooser: section titles and links.
 */
public final class CandidateAdapter extends ArrayAdapter {

  /**
   * View-type codes returned by getItemViewType: 0 for section titles, 1 for links, both below
   * getViewTypeCount.
   */
  private int textViewType = 0;
  private int itemViewType = 1;

  final ListWizardState owner;

  CandidateAdapter(ListWizardState owner, Context context) {
    super(context, 0);

    this.owner = owner;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {

    Object o = owner.adapter.getItem(position);
    boolean forSection = o instanceof String;

    ItemViewHolder vh;
    if (convertView == null) {
        TextView textView;
        View view = null;
        if (forSection){
            view = owner.inflater.inflate(2130968945, parent, false);
            textView = (TextView) view.findViewById(2131756015);
        } else {
            view = owner.inflater.inflate(2130968944, parent, false);
            textView = (TextView) view.findViewById(R.id.text);
        }

        vh = new ItemViewHolder();
        vh.textView = textView;
        view.setTag(vh);
        convertView = view;
    } else {
        // Reuse works because the list hands back only a view of the same type, so the tag holds a
        // holder for the right layout.
        vh = (ItemViewHolder) convertView.getTag();
    }

    if (forSection){
        String section = (String) o;
        vh.textView.setText(MapContext.styled(section, LabelStyle.SECONDARY));
        vh.textView.setOnClickListener(null);
    } else {
        final LinkItem item = (LinkItem) o;

        List ndlArray = new ArrayList();
        ndlArray.add(DisplayLine.create(item.getName(), LabelStyle.PRIMARY));

        if (!StringFormat.isEmpty(item.getDescription())) {
            // Each description line becomes its own secondary line prefixed by a newline; "a\nb"
            // yields the name, then "\na" and "\nb", so each sits below the one before.
            String [] descs = StringFormat.split(item.getDescription(), "\n");
            for (String desc : descs ) {
                ndlArray.add(
                        DisplayLine.create("\n" + desc, LabelStyle.SECONDARY));
            }
        }
        MapContext.setLines(vh.textView, ndlArray);

        vh.textView.setOnClickListener(new CandidateClickListener(this, item));
    }
    return convertView;
  }

  @Override public int getViewTypeCount() {
      return 2;
  }

  @Override public int getItemViewType(int i) {
      return getItem(i) instanceof String ? textViewType : itemViewType;
  }
}
