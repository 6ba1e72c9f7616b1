package menu;

/** An item of a layer's options menu: its id and title. */
public class MenuEntry {
  private final int id;
  private final String title;

  public MenuEntry(int id, String title) {
    this.id = id;
    this.title = title;
  }

  public int getId() {
    return id;
  }

  public String getTitle() {
    return title;
  }
}
