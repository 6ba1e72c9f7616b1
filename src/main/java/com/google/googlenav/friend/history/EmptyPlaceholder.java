/*
 * A class with no members; it carries no state and defines no behavior.
 */
package com.google.googlenav.friend.history;

class EmptyPlaceholder {
}
