package state;

/** State the app keeps while it runs. */
public final class LocalState {
  /** The offer the content hint shows. */
  public static final OfferContentHint offerContentHint = new OfferContentHint();

  private LocalState() {
  }
}
