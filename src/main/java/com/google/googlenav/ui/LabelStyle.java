/*
 * Defines a fixed set of text kinds, each holding a style resource id that MapContext applies to
 * the text. Many kinds share an appearance but are separate instances, so a check against, say,
 * TITLE matches only TITLE and not HEADING. The private constructor keeps the set limited to the
 * constants declared here.
 */
package com.google.googlenav.ui;

import com.google.android.apps.maps.R;

/**
 * The kind of a piece of UI text: each kind carries the text appearance (a style resource) that
 * MapContext gives its text. Kinds are compared by identity, so kinds that look alike stay apart.
 * The lower-case names are other spellings of the same kinds.
 */
public final class LabelStyle {

  /**
   * Every kind in this group uses the body appearance.
   */
  public static final LabelStyle PLAIN = new LabelStyle(R.style.TextAppearance_Label_Body);
  public static final LabelStyle DEFAULT = new LabelStyle(R.style.TextAppearance_Label_Body);
  public static final LabelStyle BODY = new LabelStyle(R.style.TextAppearance_Label_Body);
  public static final LabelStyle PRIMARY = new LabelStyle(R.style.TextAppearance_Label_Body);
  public static final LabelStyle VALUE = new LabelStyle(R.style.TextAppearance_Label_Body);
  public static final LabelStyle CENTERED = new LabelStyle(R.style.TextAppearance_Label_Body);
  public static final LabelStyle OPTION = new LabelStyle(R.style.TextAppearance_Label_Body);
  public static final LabelStyle OPTION_TITLE = new LabelStyle(R.style.TextAppearance_Label_Body);
  public static final LabelStyle BUTTON = new LabelStyle(R.style.TextAppearance_Label_Body);
  public static final LabelStyle BUTTON_TEXT = new LabelStyle(R.style.TextAppearance_Label_Body);
  public static final LabelStyle ITEM_TEXT = new LabelStyle(R.style.TextAppearance_Label_Body);
  public static final LabelStyle LIST_ITEM = new LabelStyle(R.style.TextAppearance_Label_Body);
  public static final LabelStyle ADDRESS = new LabelStyle(R.style.TextAppearance_Label_Body);

  /**
   * Kinds that use the title appearance.
   */
  public static final LabelStyle TITLE = new LabelStyle(R.style.TextAppearance_Label_Title);
  public static final LabelStyle HEADING = new LabelStyle(R.style.TextAppearance_Label_Title);
  public static final LabelStyle DIALOG_TITLE = new LabelStyle(R.style.TextAppearance_Label_Title);
  public static final LabelStyle ACTION_BAR_TITLE =
      new LabelStyle(R.style.TextAppearance_Label_Title);
  public static final LabelStyle ADDRESS_TITLE =
      new LabelStyle(R.style.TextAppearance_Label_Title);

  /**
   * Kinds that use the header appearance.
   */
  public static final LabelStyle HEADER = new LabelStyle(R.style.TextAppearance_Label_Header);
  public static final LabelStyle SECTION_HEADER =
      new LabelStyle(R.style.TextAppearance_Label_Header);

  /**
   * Kinds that use the detail appearance; AddressStyler uses SECONDARY for an address's second
   * line.
   */
  public static final LabelStyle DETAIL = new LabelStyle(R.style.TextAppearance_Label_Detail);
  public static final LabelStyle SECONDARY = new LabelStyle(R.style.TextAppearance_Label_Detail);
  public static final LabelStyle SUBTITLE = new LabelStyle(R.style.TextAppearance_Label_Detail);
  public static final LabelStyle NOTE = new LabelStyle(R.style.TextAppearance_Label_Detail);
  public static final LabelStyle FOOTER = new LabelStyle(R.style.TextAppearance_Label_Detail);
  public static final LabelStyle ADDRESS_DETAIL =
      new LabelStyle(R.style.TextAppearance_Label_Detail);

  /**
   * Kinds with appearances of their own, though EMPTY_ITEM_TEXT shares the dimmed one with DIMMED.
   */
  public static final LabelStyle DETAIL_EMPHASIS =
      new LabelStyle(R.style.TextAppearance_Label_DetailEmphasis);
  public static final LabelStyle LIST_ITEM_HIGHLIGHT =
      new LabelStyle(R.style.TextAppearance_Label_Emphasis);
  public static final LabelStyle LINK = new LabelStyle(R.style.TextAppearance_Label_Link);
  public static final LabelStyle NOTICE = new LabelStyle(R.style.TextAppearance_Label_Notice);
  public static final LabelStyle DIMMED = new LabelStyle(R.style.TextAppearance_Label_Dimmed);
  public static final LabelStyle EMPTY_ITEM_TEXT =
      new LabelStyle(R.style.TextAppearance_Label_Dimmed);

  /**
   * These reuse the same instances as the upper-case constants, so body == BODY holds.
   */
  public static final LabelStyle body = BODY;
  public static final LabelStyle header = HEADER;
  public static final LabelStyle sectionHeader = SECTION_HEADER;
  public static final LabelStyle action = LINK;
  /**
   * Unlike the other lower-case names, this is a new instance, so it is not == LIST_ITEM_HIGHLIGHT
   * even though both use the same appearance.
   */
  public static final LabelStyle emphasis = new LabelStyle(R.style.TextAppearance_Label_Emphasis);

  /** The text appearance style resource that text of this kind gets. */
  public final int appearance;

  private LabelStyle(int appearance) {
    this.appearance = appearance;
  }
}
