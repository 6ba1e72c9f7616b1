package places;

/** A host listed by the contacts list: its name, phone number and web link (null if none). */
public class FriendHost {
  private final String name;
  private final String phone;
  private final String link;

  public FriendHost(String name, String phone, String link) {
    this.name = name;
    this.phone = phone;
    this.link = link;
  }

  public String getName() {
    return name;
  }

  public String getPhone() {
    return phone;
  }

  public String getLink() {
    return link;
  }
}
