/*
 * Feeds Layer options into the layers dialog's list, drawing each as a checked text row with an
 * optional icon, and sends row clicks back to MapLayersDialog.onOptionClicked.
 */
package com.google.android.maps.dalrorio.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;

class OptionListAdapter extends ArrayAdapter<Layer> implements AdapterView.OnItemClickListener {
    final MapLayersDialog dialog;

    OptionListAdapter(MapLayersDialog mapLayersDialog, Context context, Layer[] objects) {
        super(context, android.R.layout.simple_list_item_checked, objects);
        this.dialog = mapLayersDialog;
        // 0 is View.VISIBLE; the divider is shown only when there are fewer than two options.
        if (getCount() < 2) {
            mapLayersDialog.findViewById(R.id.divider).setVisibility(0);
        }
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView text;
        // A recycled row already holds the check_item layout, so only the text view is looked up;
        // otherwise check_item is inflated.
        if (convertView != null) {
            text = (CheckedTextView) convertView.findViewById(android.R.id.text1);
        } else {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.check_item, (ViewGroup) null);
            text = (CheckedTextView) convertView.findViewById(android.R.id.text1);
        }
        Layer option = getItem(position);
        text.setText(option.getLabel());
        text.setTextColor(getContext().getResources().getColor(android.R.color.primary_text_light));
        text.setChecked(option.isAdded());
        int resId = option.getLayerType();
        ImageView icon = (ImageView) convertView.findViewById(R.id.layer_icon);
        // A layer type of 0 means no icon; 4 is View.INVISIBLE, which keeps the icon's space so
        // labels stay aligned.
        if (resId == 0) {
            icon.setVisibility(4);
        } else {
            icon.setImageResource(resId);
            icon.setVisibility(0);
        }
        // Reads back the checked state just set from isAdded to choose between the on and off
        // checkbox drawables.
        if (text.isChecked()) {
            text.setCheckMarkDrawable(R.drawable.ic_sm_checkbox_on);
        } else {
            text.setCheckMarkDrawable(R.drawable.ic_sm_checkbox_off);
        }
        return convertView;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is fetched through the parent's adapter, the one MapLayersDialog installed.
        Adapter adapter = parent.getAdapter();
        Layer option = (Layer) adapter.getItem(position);
        this.dialog.onOptionClicked(option);
    }
}
