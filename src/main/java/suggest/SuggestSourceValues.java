package suggest;

import android.graphics.Bitmap;

import image.ContactPhotoSource;

/**
 * The suggest fields' progress spinner: its frame keys, in order, and each key's image. No frame
 * art is in the app, so there are no keys and the spinner shows nothing.
 */
public class SuggestSourceValues {
  private final String keys;

  public SuggestSourceValues(String keys) {
    this.keys = keys;
  }

  public String getSpinnerKeys() {
    return keys;
  }

  /** The frame of a key: a plain one-pixel image. */
  public Object getImage(char key) {
    return new ContactPhotoSource(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
  }

  /** The image of a glyph key (a marker letter), as the bubbles name it. */
  public graphics.Image getGlyphImage(char key) {
    return (graphics.Image) getImage(key);
  }

  /** The image of a glyph key, as the directions bubble names it. */
  public graphics.Image getIcon(char key) {
    return getGlyphImage(key);
  }

  /** The size of a glyph: its image's. */
  public int getGlyphWidth(char key) {
    return ((ContactPhotoSource) getGlyphImage(key)).getBitmap().getWidth();
  }

  public int getGlyphHeight(char key) {
    return ((ContactPhotoSource) getGlyphImage(key)).getBitmap().getHeight();
  }

  /** Draws a glyph with its top-left corner at (x, y). */
  public void drawGlyph(char key, graphics.GraphicsContext graphics, int x, int y) {
    graphics.drawImage(getGlyphImage(key), x, y);
  }
}
