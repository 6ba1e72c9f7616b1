package content;

/** The note of an entry, as the entry editor's pages show it. */
public class Note {
  private final String text;

  public Note(String text) {
    this.text = text;
  }

  @Override
  public String toString() {
    return text;
  }
}
