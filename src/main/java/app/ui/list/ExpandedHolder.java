/*
 * View holder for an expanded row: an overlay, icon, title, badge, three containers and a footer,
 * plus an items list created at construction. ActionClickListener takes its dialog context from
 * topContainer.
 */
package app.ui.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.collect.bx_2;

import java.util.List;

class ExpandedHolder implements ListItemHolder {

	View overlay;
	ImageView icon;
	TextView title;
	View badge;
	ViewGroup topContainer;
	ViewGroup middleContainer;
	ViewGroup bottomContainer;
	ViewGroup footer;
	List items = bx_2.a();
	
}
