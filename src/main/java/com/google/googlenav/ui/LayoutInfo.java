package com.google.googlenav.ui;

/** The screen layout that a wizard step is shown in; steps are told when it changes. */
public class LayoutInfo {
}
