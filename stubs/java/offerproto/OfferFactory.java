// Stand-in for the offers library's generated log protos (offerproto, scrambled builder names):
// the offer list; newBuilder() gives its builder (OfferListBuilder).
package offerproto;

public final class OfferFactory {
  private OfferFactory() {}

  public static OfferListBuilder newBuilder() {
    return new OfferListBuilder();
  }
}
