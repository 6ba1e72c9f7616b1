package com.google.googlenav.ui.wizard;

/** The label a place is given in the label editor (ActivityHost.editLabels). */
public enum PlaceLabel {
  HOME
}
