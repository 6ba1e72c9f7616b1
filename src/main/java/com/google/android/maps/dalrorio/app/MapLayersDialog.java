/*
 * Shows the map layer options as a checkable list and turns taps into LayerOptionListener calls.
 * The constructor builds the option array, gives it to an OptionListAdapter that renders rows and
 * sends row clicks back to onOptionClicked, and routes the Clear button to onClearClicked. Both
 * handlers notify the listener when one is set and then always dismiss. The added state of each
 * option lives on its Layer object.
 */
package com.google.android.maps.dalrorio.app;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;

public class MapLayersDialog extends Dialog {
    private final OptionListAdapter listAdapter;
    private final LayerOptionListener listener;

    public MapLayersDialog(Context context, TreeNode traffic, TreeNode extras, int style, boolean satellite, boolean traffic2, boolean bicycle, LayerOptionListener callback) {
        super(context);
        getWindow().setBackgroundDrawableResource(R.drawable.white_background);
        requestWindowFeature(1);
        setContentView(R.layout.map_layers_dialog);
        // 8 is View.GONE and 0 is View.VISIBLE: the header close view is hidden and the
        // close_chooser image is shown and wired to dismiss, with a null check for layouts that
        // lack the image.
        if (com.google.googlenav.AppConfig.getInstance().useCloseChooserButton()) {
            findViewById(R.id.header_close_chooser).setVisibility(8);
            ImageView closeResMan = (ImageView) findViewById(R.id.close_chooser);
            if (closeResMan != null) {
                closeResMan.setVisibility(0);
                closeResMan.setOnClickListener(new CloseChooserClickListener(this));
            }
        }
        Layer[] options = buildOptions(context, traffic, extras, style, satellite, traffic2, bicycle);
        ListView list = (ListView) findViewById(R.id.layer_list);
        listAdapter = new OptionListAdapter(this, context, options);
        list.setAdapter(listAdapter);
        list.setOnItemClickListener(listAdapter);
        this.listener = callback;
        View clearButton = findViewById(R.id.clear);
        clearButton.setOnClickListener(new ClearClickListener(this));
        // The clear button is only enabled when at least one option is added.
        boolean enabled = false;
        // Stops at the first added option: with traffic not added and satellite added it exits at
        // i = 1 with enabled true; with none added it runs off the end and the button stays
        // disabled.
        int i = 0;
        int length = options.length;
        while (true) {
            if (i < length) {
                if (!options[i].isAdded()) {
                    i++;
                } else {
                    enabled = true;
                    break;
                }
            } else {
                break;
            }
        }
        clearButton.setEnabled(enabled);
    }

    /**
     * Order is fixed: traffic view, satellite, bicycle only for style 3, then matching children of
     * the traffic tree, then of the extras tree; at least two entries always result.
     */
    private static Layer[] buildOptions(Context context, TreeNode traffic, TreeNode extras, int style, boolean satellite, boolean traffic2, boolean bicycle) {
        ArrayList<Layer> options = new ArrayList<>();
        Layer trafficOption = createOption(context, style);
        trafficOption.setAdded(traffic2);
        options.add(trafficOption);
        SatelliteLayer satelliteOption = new SatelliteLayer(context);
        satelliteOption.setAdded(satellite);
        options.add(satelliteOption);
        if (style == 3) {
            BicycleOption bicycleOption = new BicycleOption(context);
            bicycleOption.setAdded(bicycle);
            options.add(bicycleOption);
        }
        addOptionsFrom(options, traffic, style);
        addOptionsFrom(options, extras, style);
        return (Layer[]) options.toArray(new Layer[options.size()]);
    }

    /**
     * Keeps only direct children that are Layer instances with the flag for this style set; the
     * tree must not be null.
     */
    private static void addOptionsFrom(ArrayList<Layer> options, TreeNode tree, int style) {
        for (int i = 0; i < tree.getChildCount(); i++) {
            TreeNode node = tree.getChild(i);
            if ((node instanceof Layer) && ((Layer) node).isFlagSet(style)) {
                options.add((Layer) node);
            }
        }
    }

    /**
     * The four special types flip their own added flag and report the new value through their own
     * listener method; any other layer goes to onOptionToggled with its flag untouched.
     */
    final void onOptionClicked(Layer option) {
        if (this.listener != null) {
            if (option instanceof SatelliteLayer) {
                option.setAdded(!option.isAdded());
                this.listener.onTrafficOptionChanged(option.isAdded());
            } else if (option instanceof PlaceholderLayer) {
                option.setAdded(!option.isAdded());
                this.listener.onSecondaryOptionChanged(option.isAdded());
            } else if (option instanceof TrafficViewOption) {
                option.setAdded(!option.isAdded());
                this.listener.onTrafficViewChanged(option.isAdded());
            } else if (option instanceof BicycleOption) {
                option.setAdded(!option.isAdded());
                this.listener.onBicycleOptionChanged(option.isAdded());
            } else {
                this.listener.onOptionToggled(option);
            }
        }
        dismiss();
    }

    final void onClearClicked() {
        if (this.listener != null) {
            this.listener.onTrafficOptionChanged(false);
            this.listener.onSecondaryOptionChanged(false);
            this.listener.onTrafficViewChanged(false);
            this.listener.onClear();
        }
        dismiss();
    }

    /**
     * Style 0 gets the current-traffic label and icon; any other style, such as 3, gets the
     * route-traffic label.
     */
    private static Layer createOption(Context context, int style) {
        int id;
        int icon;
        if (style == 0) {
            id = R.string.current_traffic;
            icon = R.drawable.ic_sm_layer_traffic;
        } else {
            id = R.string.route_traffic;
            icon = 2130837791;
        }
        return new TrafficViewOption(context, id, icon);
    }
}
