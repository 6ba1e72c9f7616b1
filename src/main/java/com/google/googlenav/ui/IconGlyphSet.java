package com.google.googlenav.ui;

import com.google.googlenav.common.util.GlyphMetrics;
import com.google.googlenav.common.util.IntMath;

import graphics.CompositeGlyphSet;
import graphics.GraphicsContext;
import graphics.Image;
import graphics.Images;
import graphics.SuggestSourceValues;

/*
 * Icon characters pack their fields into one char:
 * bit 15 label flag, bit 14 ghosted, bit 13 low-dpi, bits 8-12 size,
 * bits 4-7 level, bits 0-3 index.
 */
public class IconGlyphSet implements SuggestSourceValues {

  private static final IconTable nineSizeIcons = new IconTableBuilder(9)
      .add(new CompositeGlyphSet(new SuggestSourceValues[] {MapContext.loadGlyphs(
          2130838406, 8), MapContext.loadGlyphs(
          2130838233, 1)}))

      .add(new CompositeGlyphSet(new SuggestSourceValues[] {MapContext.loadGlyphs(2130838408, 8), MapContext.loadGlyphs(
          2130838235, 1)}))

      .add(new CompositeGlyphSet(new SuggestSourceValues[] {MapContext.loadGlyphs(2130838407, 8), MapContext.loadGlyphs(
          2130838234, 1)}))

      .add(new CompositeGlyphSet(new SuggestSourceValues[] {MapContext.loadGlyphs(2130838409, 8), MapContext.loadGlyphs(
          2130838236, 1)})).build();

  private static final IconTable sevenSizeIcons = new IconTableBuilder(7)
      .add(new CompositeGlyphSet(new SuggestSourceValues[] {MapContext.loadGlyphs(2130838406, 8), MapContext.loadGlyphs(
          2130838233, 1)}))

      .add(new CompositeGlyphSet(new SuggestSourceValues[] {MapContext.loadGlyphs(2130838406, 8), MapContext.loadGlyphs(
          2130838233, 1)}))

      .add(new CompositeGlyphSet(new SuggestSourceValues[] {MapContext.loadGlyphs(2130838406, 8), MapContext.loadGlyphs(
          2130838233, 1)}))

      .add(new CompositeGlyphSet(new SuggestSourceValues[] {MapContext.loadGlyphs(2130838406, 8), MapContext.loadGlyphs(
          2130838233, 1)})).build();

  private static final IconTable tenSizeIcons = new IconTableBuilder(10)
      .addResource(2130838161).addResource(2130838163).addResource(
          2130838162).addResource(2130838164).build();

  private static final IconTable sixSizeIcons = new IconTableBuilder(6).addResource(2130838426)
      .addResource(2130838424).addResource(2130838422).addResource(
          2130838420).addResource(2130838418).addResource(
          2130838416).addResource(2130838414).addResource(
          2130838412).addResource(2130838427).addResource(
          2130838425).addResource(
          2130838423).addResource(
          2130838421).addResource(
          2130838419).addResource(
          2130838417).addResource(
          2130838415).addResource(
          2130838413).build();

  private CompositeGlyphSet compositeIcons = new CompositeGlyphSet(new SuggestSourceValues[] { nineSizeIcons, sevenSizeIcons,
      tenSizeIcons, sixSizeIcons });

  @Override
  public boolean draw(char ch, GraphicsContext c, int x, int y) {
    boolean drawn = false;
    char iconCh = toIconChar(ch);
    if (iconCh != ' ') {
      drawn = compositeIcons.draw(iconCh, c, x, y);
    }
    char labelCh = toLabelChar(ch);
    if (labelCh != ' ') {
      // Center the label on the icon.
      int labelWidth = compositeIcons.getWidth(labelCh);
      int labelHeight = compositeIcons.getHeight(labelCh);
      int adjWidth =
          (compositeIcons.getWidth(iconCh) - labelWidth) / 2;
      int adjHeight =
          labelHeight > labelWidth
              ? IntMath.divide(labelHeight - labelWidth, 2) - 1
              : 0;
      drawn |= compositeIcons.draw(labelCh, c, x + adjWidth, y + adjWidth - adjHeight);
    }
    return drawn;
  }

  @Override
  public boolean hasGlyph(char ch) {
    return compositeIcons.hasGlyph(toIconChar(ch));
  }

  @Override
  public int getWidth(char ch) {
    return compositeIcons.getWidth(toIconChar(ch));
  }

  @Override
  public int getHeight(char ch) {
    return compositeIcons.getHeight(toIconChar(ch));
  }

  @Override
  public int getAdvance(char ch) {
    return compositeIcons.getAdvance(toIconChar(ch));
  }

  @Override
  public GlyphMetrics getMetrics() {
    return compositeIcons.getMetrics();
  }

  @Override
  public String getName() {
    return compositeIcons.getName();
  }

  @Override
  public Image createImage(char ch) {
    Image image = Images.copyOf(compositeIcons.createImage(toIconChar(ch)));
    // Draw the icon and its label into the copy.
    draw(ch, image.getGraphics(), 0, 0);
    return image;
  }

  private char toIconChar(char ch) {
    IconSize size = null;
    byte iconSizeData = getSize(ch);
    switch (iconSizeData) {
      case 16:
        size = IconSize.XSMALL;
        break;
      case 17:
        size = IconSize.SMALL;
        break;
      case 18:
        size = IconSize.MEDIUM;
        break;
      case 19:
        size = IconSize.LARGE;
        break;
      default:
        break;
    }
    boolean dpi = MapContext.isLowDpi();
    boolean ghost = isGhosted(ch);
    boolean lowDpiVm = isLowDpiVm(ch);
    if (ghost) {
      dpi = false;
      size = null;
    }
    IconVariant variant = IconVariant.fromFlags(lowDpiVm, dpi);

    return size != null ? pickSizedChar(getLevel(ch), size, variant)
        : iconSizeData == 15 ? pickStretchedChar(getLevel(ch), variant)
            : pickChar(getLevel(ch), variant);
  }

  private char toLabelChar(char ch) {
    char labelCh;
    int index = getIndex(ch);
    int level = getLevel(ch);
    byte baseSize = getSize(ch);

    // No label for level 10, for sized icons (16 to 19) or for an index of 10 or more.
    if (level == 10
        || baseSize == 16
        || baseSize == 17
        || baseSize == 18
        || baseSize == 19
        || index >= 10) {
      labelCh = ' ';
    } else {
      boolean dpi = MapContext.isLowDpi();
      boolean ghost = isGhosted(ch);
      boolean lowDpiVm = isLowDpiVm(ch);
      if (ghost) {
        dpi = false;
      }
      IconVariant variant = IconVariant.fromFlags(lowDpiVm, dpi);
      labelCh = tenSizeIcons.glyphAt(variant.ordinal(), index);
    }
    return labelCh;
  }

  /**
   * Picks the glyph for the level from the sized icon table.
   */
  private static char pickSizedChar(int iconType, IconSize size, IconVariant variant) {
    int iconIndex = variant.ordinal() * IconVariant.values().length + size.ordinal();
    char ch = mapIconCode(iconType);
    // Code 7 falls back to code 4.
    if (ch == '\u0007') {
      ch = '\u0004';
    }
    return ch < '\u0006' ? sixSizeIcons.glyphAt(iconIndex, ch) : ' ';
  }

  /**
   * Picks the glyph for the level from the nine-size icon table.
   */
  public static char pickChar(int iconType, IconVariant variant) {
    char ch = mapIconCode(iconType);
    return nineSizeIcons.glyphAt(variant.ordinal(), ch);
  }

  public static char pickStretchedChar(int iconType, IconVariant variant) {
    char ic = mapIconCode(iconType);
    // Code 7 falls back to code 4.
    char ch = (ic == '\u0007') ? '\u0004' : ic;
    return sevenSizeIcons.glyphAt(variant.ordinal(), ch);
  }

  private static char mapIconCode(int index) {
    int iconCode = 5;
    switch (index) {
      case 1:
        iconCode = 0;
        break;
      case 2:
        iconCode = 1;
        break;
      case 3:
        iconCode = 2;
        break;
      case 4:
        iconCode = 3;
        break;
      case 5:
        iconCode = 7;
        break;
      case 10:
        iconCode = 6;
        break;
      case 11:
        iconCode = 8;
        break;
    }
    return (char) iconCode;
  }

  public static char encode(boolean lbl, boolean ghost, int index, int level, int size,
      boolean lowDpi) {
    int label = (lbl ? 1 : 0) << 15;
    int ghosted = (ghost ? 1 : 0) << 14;
    int lowDpiVm = (lowDpi ? 1 : 0) << 13;
    size = (size << 8) & 0x1F00;
    int icon = (index == -1 ? 0xF : index) & 0xF;
    int l = (level << 4) & 0xF0;
    return (char) (label + ghosted + lowDpiVm + size + icon + l);
  }

  public static boolean isLowDpiVm(char iconChar) {
    return ((iconChar & 0x2000) >> 13) == 1;
  }

  public static boolean isGhosted(char iconChar) {
    return ((iconChar & 0x4000) >> 14) == 1;
  }

  public static int getIndex(char iconChar) {
    return iconChar & 0xF;
  }

  public static int getLevel(char iconChar) {
    return (iconChar & 0xF0) >> 4;
  }

  public static byte getSize(char iconChar) {
    return (byte) ((iconChar & 0x1F00) >> 8);
  }
}
