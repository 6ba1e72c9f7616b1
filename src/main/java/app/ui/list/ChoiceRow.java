package app.ui.list;

/**
 * A row of choices, the owner its ChoiceClickListeners keep; none of its members is used yet.
 */
class ChoiceRow {
}
