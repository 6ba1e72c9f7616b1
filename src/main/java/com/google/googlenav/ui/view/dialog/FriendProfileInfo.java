/*
 * Holds the five texts that FriendProfileDialog shows: title, body HTML, button label, subtitle
 * and caption. Each setter returns this so calls can be chained, and any field never set stays
 * null.
 */
package com.google.googlenav.ui.view.dialog;

/**
 * 好友资料对话框的内容。
 */

public class FriendProfileInfo {
  private String title;
  private String bodyHtml;
  private String buttonLabel;
  private String subtitle;
  private String caption;

  public String getTitle() {
    return title;
  }

  public FriendProfileInfo setTitle(String title) {
    this.title = title;
    return this;
  }

  public String getBodyHtml() {
    return bodyHtml;
  }

  /**
   * FriendProfileDialog places this value straight into its page markup, so it must already be
   * valid HTML.
   */
  public FriendProfileInfo setBodyHtml(String bodyHtml) {
    this.bodyHtml = bodyHtml;
    return this;
  }

  public String getButtonLabel() {
    return buttonLabel;
  }

  public FriendProfileInfo setButtonLabel(String buttonLabel) {
    this.buttonLabel = buttonLabel;
    return this;
  }

  public String getSubtitle() {
    return subtitle;
  }

  public FriendProfileInfo setSubtitle(String subtitle) {
    this.subtitle = subtitle;
    return this;
  }

  public String getCaption() {
    return caption;
  }

  public FriendProfileInfo setCaption(String caption) {
    this.caption = caption;
    return this;
  }
}
