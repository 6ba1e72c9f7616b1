package com.google.googlenav.friend;

/** Where a friend status request comes from; its handler keeps it with the answer. */
public enum FriendSourceType {
}
