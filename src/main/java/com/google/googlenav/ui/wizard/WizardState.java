package com.google.googlenav.ui.wizard;

import com.google.googlenav.ui.MutableBoolean;

import content.Entry;
import content.Note;
import items.Item;

/**
 * State shared by the pages of the wizard.
 */
public class WizardState {
  Note initialNote;
  Item item;
  String label;
  Entry entry;
  int position;
  int total;
  String name;
  String alternateName;
  String details;
  /**
   * Null until a page creates it with a default of false.
   */
  MutableBoolean watermarkEnabled;
  Note note;
  /**
   * Null until step 4 creates it with a default of false.
   */
  MutableBoolean fuzzyMergeEnabled;
  int mode;
  String noteSummary;
  /**
   * Starts at -1, which matches none of the step values the pages test (4 to 7).
   */
  int stepType = -1;

  // The route options (RouteOptionsWizardStep on BookmarkWizardStep).
  /** The alternative chosen, -1 for none. */
  int count = -1;
  /** The chosen alternative's name (or description). */
  String website;
  com.google.googlenav.FriendRecord startPlace;
  geo.LatLng startPoint;
  /** The route's title. */
  String title;
  /** The route's end the options are about. */
  directions.Route endPoint;
  /** The option picked (BookmarkWizardStep.showList). */
  int status;
  String notes;
  MutableBoolean saveToProfile = new MutableBoolean(false);
  int stepIndex;
  /** The name of the option picked (showList), the title of the wait for its route. */
  String address;

  protected WizardState() {
  }
}
