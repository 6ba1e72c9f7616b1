package com.google.googlenav.ui.wizard;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import com.google.googlenav.ui.view.android.BaseDialog;

/**
 * Asks whether to take one category off the shortcut list: a custom category is removed, a
 * default one hidden. The title is the category's name; OK takes it off, cancel leaves it.
 */
public class CategoryEditDialog extends BaseDialog {
  final CategoryWizardStep step;
  final CategoryEntry category;

  public CategoryEditDialog(CategoryWizardStep step, CategoryEntry category) {
    super(step);
    this.step = step;
    this.category = category;
  }

  @Override
  public String getTitle() {
    return category.name;
  }

  @Override
  protected View createContentView() {
    LinearLayout buttons = new LinearLayout(getContext());
    Button remove = new Button(getContext());
    remove.setText(android.R.string.ok);
    remove.setOnClickListener(v -> step.toggleCategory(category));
    Button cancel = new Button(getContext());
    cancel.setText(android.R.string.cancel);
    cancel.setOnClickListener(v -> step.reloadView());
    buttons.addView(remove);
    buttons.addView(cancel);
    return buttons;
  }
}
