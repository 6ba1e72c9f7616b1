package com.google.googlenav;

/** An item of a saved-items list: the thing its row opens or removes. */
public interface SavedItem {
}
