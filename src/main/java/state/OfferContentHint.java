package state;

/** The offer the content hint (the offer bar) is about: an offer id, or ID_NONE. */
public class OfferContentHint {
  public static final int ID_NONE = 0;

  private volatile int id = ID_NONE;

  public void set(int id) {
    this.id = id;
  }

  public int get() {
    return id;
  }
}
