package com.google.googlenav.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.googlenav.Strings;

import java.util.List;

/**
 * The app's UI context: one instance that holds the Context the start hands over (setContext), plus
 * static helpers that need it: screen size and density, text styling with text appearances,
 * inflating layouts and showing toasts.
 */
public class MapContext {

  private static final MapContext INSTANCE = new MapContext();

  private static volatile Context context;

  /**
   * Image size code of friend pictures: every friend photo key in the app (FriendImageKey) uses 2,
   * so lists built with this share those cached pictures.
   */
  public static final int FRIEND_ICON = 2;

  /**
   * Strings index of the word put before a friend's status when its time is shown as elapsed.
   * The first commit does not give the index: one past the highest index the code uses (a guess).
   */
  public static final int ELAPSED_PREFIX = 1565;

  /** The kind of the label texts that places carry (PlaceLabel), shown as detail lines. */
  public static final LabelStyle LABEL_STYLE = LabelStyle.DETAIL;

  /** The menu item that leaves a layer for the plain map (the back item). */
  public static final int EXIT_ENTRY = com.google.android.apps.maps.R.id.btnback;

  /** Keys of getImageCache().getImage: the place card's directions and street view pictures. */
  public static final int DIRECTIONS_IMAGE = com.google.android.apps.maps.R.drawable.directions_image;
  public static final int STREET_VIEW_IMAGE =
      com.google.android.apps.maps.R.drawable.street_view_image;

  /** Width in pixels of a side panel that covers the map beside it (tablet layouts); 0 if none. */
  public static int sidePanelWidth;

  /** The current map origin, read by pages that load routes from it. */
  public static int originX;
  public static int originY;

  private MapContext() {
  }

  /** The image kind of a list row's picture (getDefaultImage size code 2). */
  public static final int DEFAULT_IMAGE_TYPE = 2;

  /** The side in pixels of a picture of size code size (2: a list or profile picture, 48 dp; else 32 dp). */
  public int getImageSize(int size) {
    return Math.round((size == 2 ? 48 : 32) * getDisplayMetrics().density);
  }

  /** The icon factory place rows draw their icons with: this context. */
  public MapContext getIconFactory() {
    return this;
  }

  /** The app's images by key (DIRECTIONS_IMAGE, STREET_VIEW_IMAGE): this context. */
  public MapContext getImageCache() {
    return this;
  }

  /** The settings the image caches of list rows are built from (ImageCache): this context. */
  public MapContext getCacheConfig() {
    return this;
  }

  /** The images the layers draw (ScreenLayer): this context. */
  public MapContext getImages() {
    return this;
  }

  /** The context route models draw their markers in (MainScreen): this context. */
  public MapContext getDataContext() {
    return this;
  }

  /** The image of a key: its drawable drawn on a bitmap of the drawable's own size. */
  public image.ContactPhotoSource getImage(int key) {
    android.graphics.drawable.Drawable drawable = context.getDrawable(key);
    android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(
        Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()),
        android.graphics.Bitmap.Config.ARGB_8888);
    drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
    drawable.draw(new android.graphics.Canvas(bitmap));
    return new image.ContactPhotoSource(bitmap);
  }

  public static MapContext getInstance() {
    return INSTANCE;
  }

  /** Called by the start with the activity (or, without one, the application context). */
  public static void setContext(Context newContext) {
    context = newContext;
  }

  /** The context set by the start: the activity while there is one. Null before the start. */
  public static Context getContext() {
    return context;
  }

  public static Context getCurrent() {
    return getContext();
  }

  public static Context getAndroidContext() {
    return getContext();
  }

  /** The activity behind the context, or null when the context is not an activity. */
  public Activity getActivity() {
    Context c = context;
    while (c instanceof ContextWrapper) {
      if (c instanceof Activity) {
        return (Activity) c;
      }
      c = ((ContextWrapper) c).getBaseContext();
    }
    return null;
  }

  private static DisplayMetrics getDisplayMetrics() {
    Context c = context;
    Resources resources = c != null ? c.getResources() : Resources.getSystem();
    return resources.getDisplayMetrics();
  }

  public int getScreenWidth() {
    return getDisplayMetrics().widthPixels;
  }

  /**
   * The picture of a friend with no photo of its own, for image size code size (2: a list or
   * profile picture, 48 dp; other codes 32 dp): the person icon, faded for a friend not enabled.
   */
  public image.ContactPhotoSource getDefaultImage(boolean enabled, int size) {
    int pixels = Math.round((size == 2 ? 48 : 32) * getDisplayMetrics().density);
    android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(
        Math.max(1, pixels), Math.max(1, pixels), android.graphics.Bitmap.Config.ARGB_8888);
    Context c = context;
    if (c != null) {
      android.graphics.drawable.Drawable icon =
          c.getDrawable(com.google.android.apps.maps.R.drawable.person_icon);
      icon.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
      icon.setAlpha(enabled ? 255 : 102);
      icon.draw(new android.graphics.Canvas(bitmap));
    }
    return new image.ContactPhotoSource(bitmap);
  }

  /** Height of the map's screen: the map view's once it is laid out, else the display's. */
  public int getScreenHeight() {
    com.google.android.maps.MapsActivity maps =
        com.google.android.maps.MapsActivity.getMapsActivity(context);
    android.view.View map = maps == null ? null : maps.getView();
    return map != null && map.getHeight() > 0 ? map.getHeight() : getDisplayMetrics().heightPixels;
  }

  /** The time transit directions are asked for when none was chosen: leaving now (mode 0). */
  public directions.TimeOption getTransitOptions() {
    return directions.TimeOption.create(new java.util.Date(
        com.google.googlenav.common.Config.getInstance().getClock().currentTimeMillis()), 0);
  }

  /** Width of the map: the screen less the side panel, so map plus panel fill the screen. */
  private final suggest.SuggestSourceValues suggestSourceValues =
      new suggest.SuggestSourceValues("");

  /** The suggest fields' spinner frames. */
  public suggest.SuggestSourceValues getSuggestSourceValues() {
    return suggestSourceValues;
  }

  /** The glyph images (marker letters), as the bubbles name them. */
  public suggest.SuggestSourceValues getGlyphs() {
    return suggestSourceValues;
  }

  /** The glyphs of the bubbles' line markers, as the directions bubble names them. */
  public suggest.SuggestSourceValues getSuggestSource() {
    return getGlyphs();
  }

  /** The map's zoom level. */
  public int getCurrentZoom() {
    return getScaleMapper().getZoom().getLevel();
  }

  /** The glyphs map markers are drawn with (RouteLayer), as the layers name them. */
  public suggest.SuggestSourceValues getMarkerGlyphs() {
    return getGlyphs();
  }

  /** The icon of a layer (the layer list's image), and the marker glyph and its bounds' glyph. */
  public static final int LAYER_ICON = com.google.android.apps.maps.R.drawable.layer_map;
  public static final char MARKER_GLYPH = 'm';
  public static final char MARKER_BOUNDS_GLYPH = 'M';

  /** The text style of transit line schematics (stop names). */
  public LabelStyle getSchematicStyle() {
    return LabelStyle.body;
  }

  public int getWidth() {
    return getScreenWidth() - sidePanelWidth;
  }

  /** The map's my-location markers: the map's marker puts itself in the entry. */
  private static final overlay.MyLocationOverlay[] locationOverlays =
      new overlay.MyLocationOverlay[1];

  public static overlay.MyLocationOverlay[] getLocationOverlays() {
    return locationOverlays;
  }

  /** Maps map positions to screen pixels: the map's controller under its current camera. */
  public static app.map.view.MapController getScaleMapper() {
    return com.google.android.maps.MapsActivity.getMapsActivity(getInstance().getActivity())
        .getState().getMapController();
  }

  public static boolean isLowDpi() {
    return getDisplayMetrics().densityDpi <= DisplayMetrics.DENSITY_LOW;
  }

  /** True on devices that the system marks as low on memory. */
  public static boolean isLowMemoryMode() {
    Context c = context;
    if (c == null) {
      return false;
    }
    ActivityManager manager = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
    return manager != null && manager.isLowRamDevice();
  }

  /** Images load over HTTP: the string must be an http or https URL with a host. */
  public boolean canLoadImage(String url) {
    if (url == null || url.length() == 0) {
      return false;
    }
    Uri uri = Uri.parse(url);
    String scheme = uri.getScheme();
    return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
        && uri.getHost() != null;
  }

  public static String getString(int id) {
    return Strings.get(id);
  }

  /** The text of a glyph: glyph sets are keyed by char, so the glyph is its own character. */
  public static String glyphText(char glyph) {
    return String.valueOf(glyph);
  }

  public static String getIconText(char icon) {
    return glyphText(icon);
  }

  /** The glyph put before the title of a rated place (a star; guess). */
  public static final char STAR_GLYPH = '\u2605';

  /** The glyph put before the title of a place with transit lines (an arrow; guess). */
  public static final char NAVIGATION_ICON = '\u27A4';

  /** The glyphs of place icons, by icon type (getIcon(byte)): this context. */
  public MapContext getIconSet() {
    return this;
  }

  /**
   * The glyph of a place's icon type: glyph sets are keyed by char, the type is the char (guess);
   * type 0 (no icon) has none.
   */
  public CharSequence getIcon(byte iconType) {
    return iconType <= 0 ? "" : glyphText((char) iconType);
  }

  /** Put before the text of a link row; links are shown as their text alone. */
  public static final String LINK_PREFIX = "";

  /** The icon of the drawable resource. */
  public icons.ExpandCommand getIcon(int drawableId) {
    return new icons.ExpandCommand(drawableId);
  }

  /**
   * Gives the whole text the text appearance styleRes. Spannable text is restyled in place (an
   * earlier appearance of the whole text is dropped; runs styled apart keep theirs over the new
   * one; other spans stay) and returned; other text is copied. Null stays null.
   */
  public static CharSequence styleText(CharSequence text, int styleRes) {
    if (text == null) {
      return null;
    }
    Spannable styled = text instanceof Spannable ? (Spannable) text : new SpannableString(text);
    int length = styled.length();
    TextAppearanceSpan[] runs = styled.getSpans(0, length, TextAppearanceSpan.class);
    int[] bounds = new int[runs.length * 2];
    for (int i = 0; i < runs.length; i++) {
      bounds[2 * i] = styled.getSpanStart(runs[i]);
      bounds[2 * i + 1] = styled.getSpanEnd(runs[i]);
      styled.removeSpan(runs[i]);
    }
    setAppearance(styled, styleRes, 0, length);
    // Set again after the new appearance, so that they are drawn over it.
    for (int i = 0; i < runs.length; i++) {
      if (bounds[2 * i] > 0 || bounds[2 * i + 1] < length) {
        styled.setSpan(runs[i], bounds[2 * i], bounds[2 * i + 1],
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    }
    return styled;
  }

  /** Gives the text the appearance of its kind, as styleText(text, int); no kind leaves it as it is. */
  public static CharSequence styleText(CharSequence text, LabelStyle style) {
    return style == null ? text : styleText(text, style.appearance);
  }

  public static CharSequence styled(CharSequence text, LabelStyle style) {
    return styleText(text, style);
  }

  public static CharSequence applyStyle(CharSequence text, LabelStyle style) {
    return styleText(text, style);
  }

  public static CharSequence formatStyled(CharSequence text, LabelStyle style) {
    return styleText(text, style);
  }

  /** The styled text in a new builder that the caller may add to. Null stays null. */
  public static SpannableStringBuilder style(CharSequence text, LabelStyle style) {
    return text == null ? null : new SpannableStringBuilder(styleText(text, style));
  }

  public static void setText(TextView view, String text, LabelStyle style) {
    view.setText(styleText(text, style));
  }

  public static void setStyledText(TextView view, String text, LabelStyle style) {
    setText(view, text, style);
  }

  /** Appends the line's text in the appearance of its kind; a line without text adds nothing. */
  public static void appendLine(DisplayLine line, SpannableStringBuilder builder) {
    if (line.text != null) {
      builder.append(styleText(new SpannableString(line.text), line.style));
    }
  }

  /** The line's styled text, or null when it has none. */
  public static CharSequence formatLine(DisplayLine line) {
    if (line == null || line.text == null) {
      return null;
    }
    SpannableStringBuilder text = new SpannableStringBuilder();
    appendLine(line, text);
    return text;
  }

  public static CharSequence format(DisplayLine line) {
    return formatLine(line);
  }

  public static CharSequence toText(DisplayLine line) {
    return formatLine(line);
  }

  /**
   * The lines (DisplayLine elements; nulls are skipped) styled and joined: each runs on into the
   * next, but a new line starts after a line with lineBreak.
   */
  public static CharSequence formatLines(List lines) {
    SpannableStringBuilder text = new SpannableStringBuilder();
    boolean newRow = false;
    for (Object element : lines) {
      DisplayLine line = (DisplayLine) element;
      if (line != null) {
        if (newRow) {
          text.append('\n');
        }
        appendLine(line, text);
        newRow = line.lineBreak;
      }
    }
    return text;
  }

  public static CharSequence format(List lines) {
    return formatLines(lines);
  }

  public static CharSequence formatAll(List lines) {
    return formatLines(lines);
  }

  public static CharSequence joinLines(List lines) {
    return formatLines(lines);
  }

  public static void setLines(TextView view, List lines) {
    view.setText(formatLines(lines));
  }

  public static CharSequence createStyledText(CharSequence text, int styleRes) {
    return styleText(text, styleRes);
  }

  private static void setAppearance(Spannable text, int styleRes, int start, int end) {
    if (start < end) {
      text.setSpan(new TextAppearanceSpan(context, styleRes), start, end,
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
  }

  /**
   * Sets a number with its unit in two sizes: each run of digits (with the separators inside it)
   * gets numberStyle and the rest unitStyle, e.g. "25" and " min", or "1.2" and " km".
   */
  public CharSequence formatWithSizes(String text, int numberStyle, int unitStyle) {
    if (text == null) {
      return null;
    }
    SpannableString styled = new SpannableString(text);
    int start = 0;
    while (start < text.length()) {
      boolean number = Character.isDigit(text.charAt(start));
      int end = start + 1;
      while (end < text.length() && isNumberChar(text, end) == number) {
        end++;
      }
      setAppearance(styled, number ? numberStyle : unitStyle, start, end);
      start = end;
    }
    return styled;
  }

  private static boolean isNumberChar(String text, int i) {
    char c = text.charAt(i);
    if (Character.isDigit(c)) {
      return true;
    }
    // A separator counts only between two digits.
    return (c == '.' || c == ',') && i > 0 && i + 1 < text.length()
        && Character.isDigit(text.charAt(i - 1)) && Character.isDigit(text.charAt(i + 1));
  }

  /** The text in bold. */
  public static CharSequence emphasize(CharSequence text) {
    if (text == null) {
      return null;
    }
    SpannableStringBuilder bold = new SpannableStringBuilder(text);
    bold.setSpan(new StyleSpan(Typeface.BOLD), 0, bold.length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    return bold;
  }

  /** A line of plain text needs no styling: it is shown as it is. */
  public static CharSequence formatLine(CharSequence text) {
    return text;
  }

  public static CharSequence format(CharSequence text) {
    return formatLine(text);
  }

  public static View inflate(int layout, ViewGroup parent, boolean attachToParent) {
    return LayoutInflater.from(getContext()).inflate(layout, parent, attachToParent);
  }

  /** Shows a toast; duration is Toast.LENGTH_SHORT (0) or LENGTH_LONG (1). Any thread. */
  public static void showToast(final CharSequence text, final int duration) {
    final Context c = getContext();
    Runnable show = new Runnable() {
      @Override
      public void run() {
        Toast.makeText(c, text, duration).show();
      }
    };
    if (Looper.myLooper() == Looper.getMainLooper()) {
      show.run();
    } else {
      new Handler(Looper.getMainLooper()).post(show);
    }
  }

  public static void showMessage(CharSequence text, int duration) {
    showToast(text, duration);
  }

  /** Shows the string with the given number (Strings.get) as a toast. */
  public static void showToastResource(int stringId, int duration) {
    showToast(Strings.get(stringId), duration);
  }

  /**
   * Called as logEvent(808, 1) where the offer settings are still loading; 808 lies among that
   * screen's strings (804 to 809) and 1 is the toast length that showToastResource takes, so it
   * shows that string.
   */
  public static void logEvent(int stringId, int duration) {
    showToastResource(stringId, duration);
  }
}
