package com.google.googlenav.friend;

/**
 * The presence of the user's friends on the map (who shares a location), which the layer manager
 * hands to the friends layer.
 */
public interface FriendPresence {
}
