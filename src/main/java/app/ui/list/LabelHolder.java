/*
 * Holder pairing a call question's state with the label view that shows it, and the label is
 * assigned after construction.
 */
package app.ui.list;

import android.widget.TextView;

import calls.QuestionState;

class LabelHolder implements ListItemHolder{
	QuestionState question;
	TextView label;
	
	public LabelHolder(QuestionState question) {
		this.question = question;
	}
	

}
