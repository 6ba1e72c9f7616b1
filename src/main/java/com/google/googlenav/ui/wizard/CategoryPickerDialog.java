/*
 * Builds a vertical form: a text field, an OK button and a list of the names of the given
 * categories. Both the button and a tap on a row pass a single name to step.addCustomCategory, and
 * the dialog does nothing else with the choice.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import com.google.googlenav.ui.view.android.BaseDialog;
import java.util.ArrayList;
import java.util.List;

/**
 * Adds a category to the shortcut list: tap one of the predefined categories not shown yet, or
 * type a name of one's own and press OK (an empty name adds nothing).
 */
public class CategoryPickerDialog extends BaseDialog {
  final CategoryWizardStep step;
  /**
   * A raw list; each element is cast to CategoryEntry when the view is built, so an element of any
   * other type throws ClassCastException there.
   */
  final List categories;

  public CategoryPickerDialog(CategoryWizardStep step, List categories) {
    super(step);
    this.step = step;
    this.categories = categories;
  }

  @Override
  protected View createContentView() {
    LinearLayout content = new LinearLayout(getContext());
    content.setOrientation(LinearLayout.VERTICAL);
    EditText name = new EditText(getContext());
    Button add = new Button(getContext());
    add.setText(android.R.string.ok);
    add.setOnClickListener(v -> {
      // Trimmed first, so " Cafe " adds "Cafe" and text of only spaces adds nothing.
      String text = name.getText().toString().trim();
      if (text.length() > 0) {
        step.addCustomCategory(text);
      }
    });
    List<String> names = new ArrayList<>();
    for (Object category : categories) {
      names.add(((CategoryEntry) category).name);
    }
    ListView list = new ListView(getContext());
    list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
    // The names list is filled in the order of categories, so the row at position n gives the name
    // of category n.
    list.setOnItemClickListener((parent, row, position, id) ->
        step.addCustomCategory(names.get(position)));
    content.addView(name);
    content.addView(add);
    content.addView(list);
    return content;
  }
}
