package com.google.googlenav.friend;

/**
 * Adds nothing to FriendPanel; it only passes the controller through.
 */
public class FriendSubPanel extends FriendPanel {
  public FriendSubPanel(FriendSectionController controller) {
    super(controller);
  }
}
