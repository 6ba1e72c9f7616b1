package text;

/**
 * The app's static text helpers: emptiness checks, "{0}"-style template filling for the server
 * strings, whitespace normalization of queries and user text, splitting, and link display.
 */
public final class StringFormat {
  private StringFormat() {
  }

  /** True for null or "". */
  public static boolean isEmpty(CharSequence s) {
    return s == null || s.length() == 0;
  }

  public static boolean isNullOrEmpty(CharSequence s) {
    return isEmpty(s);
  }

  /** True for null, "" or text of whitespace only. */
  public static boolean isBlank(CharSequence s) {
    if (s != null) {
      for (int i = 0; i < s.length(); i++) {
        if (!Character.isWhitespace(s.charAt(i))) {
          return false;
        }
      }
    }
    return true;
  }

  public static boolean isEmptyOrWhitespace(CharSequence s) {
    return isBlank(s);
  }

  /**
   * Fills a template: each "{n}" becomes args[n] (null gives ""). A "{n}" with no such argument,
   * and any other brace, stays as written. A null template gives "".
   */
  public static String format(String template, String[] args) {
    if (template == null) {
      return "";
    }
    StringBuilder sb = new StringBuilder(template.length());
    int i = 0;
    while (i < template.length()) {
      char c = template.charAt(i);
      int close = c == '{' ? template.indexOf('}', i + 1) : -1;
      int n = close > i + 1 ? parseIndex(template.substring(i + 1, close)) : -1;
      if (n >= 0 && args != null && n < args.length) {
        sb.append(args[n] == null ? "" : args[n]);
        i = close + 1;
      } else {
        sb.append(c);
        i++;
      }
    }
    return sb.toString();
  }

  public static String formatMessage(String template, String[] args) {
    return format(template, args);
  }

  private static int parseIndex(String digits) {
    if (digits.length() > 3) {
      return -1;
    }
    for (int i = 0; i < digits.length(); i++) {
      if (!Character.isDigit(digits.charAt(i))) {
        return -1;
      }
    }
    return Integer.parseInt(digits);
  }

  /** Microdegrees as decimal degrees without trailing zeros: 12340 gives "0.01234", -2000000 "-2". */
  public static String format(int microDegrees) {
    long abs = Math.abs((long) microDegrees);
    StringBuilder sb = new StringBuilder();
    if (microDegrees < 0) {
      sb.append('-');
    }
    sb.append(abs / 1000000);
    String frac = Long.toString(1000000 + abs % 1000000).substring(1);
    int end = frac.length();
    while (end > 0 && frac.charAt(end - 1) == '0') {
      end--;
    }
    if (end > 0) {
      sb.append('.').append(frac, 0, end);
    }
    return sb.toString();
  }

  /** Replaces every occurrence of from with to inside sb. */
  public static void replace(String from, String to, StringBuilder sb) {
    if (isEmpty(from)) {
      return;
    }
    int i = sb.indexOf(from);
    while (i >= 0) {
      sb.replace(i, i + from.length(), to);
      i = sb.indexOf(from, i + to.length());
    }
  }

  /** Splits at each occurrence of the literal separator; empty parts are kept. Null gives none. */
  public static String[] split(String s, String separator) {
    if (s == null) {
      return new String[0];
    }
    java.util.ArrayList<String> parts = new java.util.ArrayList<String>();
    int start = 0;
    int i;
    while (!isEmpty(separator) && (i = s.indexOf(separator, start)) >= 0) {
      parts.add(s.substring(start, i));
      start = i + separator.length();
    }
    parts.add(s.substring(start));
    return parts.toArray(new String[parts.size()]);
  }

  /**
   * A link as {url to open, text to show}: the text is the link's domain (toDisplayUrl). A link
   * without a domain gives {url} alone; an empty link gives null.
   */
  public static String[] splitLink(String link) {
    if (isEmpty(link)) {
      return null;
    }
    String shown = toDisplayUrl(link);
    return isEmpty(shown) ? new String[] {link} : new String[] {link, shown};
  }

  /** The domain of a URL for display: no scheme, no leading "www.", nothing from the first '/', '?' or '#'. */
  public static String toDisplayUrl(String url) {
    if (url == null) {
      return "";
    }
    String s = url.trim();
    int scheme = s.indexOf("://");
    if (scheme >= 0) {
      s = s.substring(scheme + 3);
    }
    if (s.regionMatches(true, 0, "www.", 0, 4)) {
      s = s.substring(4);
    }
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c == '/' || c == '?' || c == '#') {
        return s.substring(0, i);
      }
    }
    return s;
  }

  /**
   * Normalizes user text. trim drops leading and trailing whitespace; collapse turns each run of
   * whitespace (line breaks included) into one space; lowerCase lowers the case. Null gives "".
   */
  public static String normalize(String s, boolean trim, boolean collapse, boolean lowerCase) {
    if (s == null) {
      return "";
    }
    if (collapse) {
      StringBuilder sb = new StringBuilder(s.length());
      boolean inSpace = false;
      for (int i = 0; i < s.length(); i++) {
        char c = s.charAt(i);
        if (Character.isWhitespace(c)) {
          if (!inSpace) {
            sb.append(' ');
          }
          inSpace = true;
        } else {
          sb.append(c);
          inSpace = false;
        }
      }
      s = sb.toString();
    }
    if (trim) {
      s = s.trim();
    }
    return lowerCase ? s.toLowerCase() : s;
  }

  public static String cleanQuery(String s, boolean trim, boolean collapse, boolean lowerCase) {
    return normalize(s, trim, collapse, lowerCase);
  }

  public static String sanitize(String s, boolean trim, boolean collapse, boolean lowerCase) {
    return normalize(s, trim, collapse, lowerCase);
  }

  /** The search-history key of a query: trimmed, whitespace collapsed, lower case. */
  public static String normalize(String s) {
    return normalize(s, true, true, true);
  }

  /** Whitespace runs, line breaks included, as single spaces, not trimmed. Null gives "". */
  public static String clean(String s) {
    return normalize(s, false, true, false);
  }

  /** Text shown on one line: trimmed, whitespace runs as single spaces. */
  public static String formatForDisplay(String s) {
    return normalize(s, true, true, false);
  }
}
