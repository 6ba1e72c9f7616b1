package com.google.googlenav.friend;

/** Who a post or check-in goes to: one person, a circle, or a target of its own (the user alone). */
public enum FriendTargetType {
  CUSTOM_TARGET,
  CIRCLE,
  GAIA_ID;

  /** The kind number used in the friend protocol: 1 custom target, 2 circle, 3 person. */
  static FriendTargetType fromKind(int kind) {
    switch (kind) {
      case 2:
        return CIRCLE;
      case 3:
        return GAIA_ID;
      default:
        return CUSTOM_TARGET;
    }
  }
}
