/*
 * Models one contribute action. It is either a real action with a label and an integer kind, or a
 * placeholder whose label is its name and whose kind is 1. An action can be read from and written
 * to a protocol buffer, bound to a button view, and turned into a parameter string. That string is
 * built from the action's name, a source code and values from the linked place listener.
 * Placeholders write no proto and use a different source code in that string.
 */
package app.contribute;

import com.google.android.apps.maps.R;

import android.view.View;
import android.widget.TextView;

import eventlog.Logger;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.wireless.googlenav.proto.j2me.ContributeActionMessageTypes;

import java.util.ArrayList;
import java.util.List;

public class ContributeAction {
	/** getters for the internal fields */
	public String getName() {
		return name;
	}

	public String getLabel() {
		return label;
	}

	private String getSourceCode() {
		// Placeholders report "cf" and real actions report "t"; buildUrl sends this value as the
		// s= term.
		return placeholder ? "cf" : "t";
	}

	private final String name;
	private final int kind;
	private final String label;
	private final boolean placeholder;
	private final ItemDeleteListener place;
	public ContributeAction(String name, String label, int kind,
			ItemDeleteListener place) {
		this.name = name;
		this.label = label;
		this.kind = kind;
		this.placeholder = false;
		this.place = place;
	}

	/**
	 * Placeholder constructor: the label copies the name and the kind is fixed at 1.
	 */
	public ContributeAction(String name, ItemDeleteListener place) {
		this.name = name;
		this.label = name;
		this.kind = 1;
		this.placeholder = true;
		this.place = place;
	}

	/**
	 * Reads the name from field 1, the label from field 2 and the kind from field 3. The result is
	 * always a real action, never a placeholder.
	 */
	public static ContributeAction fromProto(ProtoBuf proto,
			ItemDeleteListener place) {
		return new ContributeAction(proto.getString(1), proto.getString(2),
				proto.getInt(3), place);
	}

	/**
	 * Returns null for placeholders, so callers must check the result. Field 3 (kind) is always
	 * set, field 1 (name) only when the name is non-null, and the label is not written.
	 */
	public ProtoBuf toProto() {
		ProtoBuf pb = null;
		if(!placeholder){
			pb = new ProtoBuf(ContributeActionMessageTypes.CONTRIBUTE_ACTION);
			pb.setInt(3, kind);
			if(name != null){
				pb.setString(1, name);
			}
		}
		return pb;
	}

	/**
	 * A null action leaves the view untouched, including its visibility. Otherwise the view gets
	 * the name as its plain tag and the whole action under a keyed tag. The view must contain a
	 * button_label text view.
	 */
	public static void bindView(View v, ContributeAction action,
			View.OnClickListener l) {
		if (action != null) {
			v.setVisibility(View.VISIBLE);
			v.setTag(action.getName());
			v.setTag(1380271693, action);
			v.setOnClickListener(l);
			((TextView) v.findViewById(R.id.button_label)).setText(action
					.getLabel());
		}
	}

	/**
	 * Returns null when there is no place. Terms are collected in the order q, s, ui, then i only
	 * when the index is not negative, and u only when it is non-null. They are then passed to
	 * Logger.join. For a real action named "x" with ui "a", index -1 and no u, the terms are q=x,
	 * s=t and ui=a.
	 */
	public String buildUrl() {
		if (place == null) return null;
		List<String> terms = new ArrayList<String>();
		terms.add("q=" + getName());
		terms.add("s=" + getSourceCode());
		terms.add("ui=" + place.getUiParam());
		if (place.getIndexParam() >= 0) {
			terms.add("i=" + place.getIndexParam());
		}
		if(place.getUParam() != null) {
			terms.add("u=" + place.getUParam());
		}

		return Logger.join(terms.toArray(new String[terms.size()]));
	}

	public boolean isPlaceholder() {
		return placeholder;
	}

	public boolean isRealAction() {
		return !placeholder;
	}
}
