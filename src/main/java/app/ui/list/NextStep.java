/*
 * What follows an answered call question: nothing more, another question, or the alternate-phone
 * picker.
 */
package app.ui.list;

enum NextStep {
  EndofQuestion,
  FollowupQuestion,
  AltPhonesDialog
}
