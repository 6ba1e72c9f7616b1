// Stand-in for the offers library's generated log protos (offerproto, scrambled builder names):
// the client log event carrying an offer list; newBuilder() gives its builder (FixContext).
package offerproto;

public class ExpansionStateListener extends offersrpc.ClientLogEvent {
  public static FixContext newBuilder() {
    return new FixContext();
  }

  ExpansionStateListener(OfferListBuilder list) {
    if (list != null) {
      queryId = list.queryId;
      offers.addAll(list.offers);
    }
  }
}
