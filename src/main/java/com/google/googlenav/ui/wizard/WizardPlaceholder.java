/*
 * Empty package-private class with no fields or methods.
 */
package com.google.googlenav.ui.wizard;

class WizardPlaceholder {
}
