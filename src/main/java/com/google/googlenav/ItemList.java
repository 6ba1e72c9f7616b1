package com.google.googlenav;

import java.util.ArrayList;

/**
 * The items a user has picked in a session (for example the photos of an upload).
 */
public class ItemList extends ArrayList {
}
