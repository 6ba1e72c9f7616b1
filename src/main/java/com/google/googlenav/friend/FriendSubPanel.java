package com.google.googlenav.friend;

/**
 * Adds nothing to TermsAcceptanceTask; it only passes the controller through.
 */
public class FriendSubPanel extends TermsAcceptanceTask {
  public FriendSubPanel(FriendSectionController controller) {
    super(controller);
  }
}
