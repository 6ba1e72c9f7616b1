// Stand-in for the offers library's generated log protos (offerproto, scrambled builder names):
// builds the client log event (ExpansionStateListener).
package offerproto;

public class FixContext {
  private OfferListBuilder offerList;

  public FixContext setOfferList(OfferListBuilder offerList) {
    this.offerList = offerList;
    return this;
  }

  public ExpansionStateListener build() {
    return new ExpansionStateListener(offerList);
  }
}
