// Stand-in for the offers library's generated log protos (offerproto, scrambled builder names):
// the offer entry; newBuilder() gives its builder (CheckinState).
package offerproto;

public final class CheckinPreferences {
  private CheckinPreferences() {}

  public static CheckinState newBuilder() {
    return new CheckinState();
  }
}
