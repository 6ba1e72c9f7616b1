package directions;

/** An information card shown over the map: a title and a text. */
public class InfoCard {
  private final CharSequence title;
  private final CharSequence text;

  public InfoCard(CharSequence title, CharSequence text) {
    this.title = title;
    this.text = text;
  }

  public CharSequence getTitle() {
    return title;
  }

  public CharSequence getText() {
    return text;
  }
}
