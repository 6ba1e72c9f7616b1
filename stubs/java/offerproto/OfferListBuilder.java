// Stand-in for the offers library's generated log protos (offerproto, scrambled builder names):
// builds the offer list {query id, offers}.
package offerproto;

import java.util.ArrayList;
import java.util.List;

public class OfferListBuilder {
  String queryId;
  final List<String[]> offers = new ArrayList<String[]>();

  public OfferListBuilder setQueryId(String queryId) {
    this.queryId = queryId;
    return this;
  }

  public OfferListBuilder addOffer(CheckinState offer) {
    offers.add(new String[] {offer.offerId, offer.placeId});
    return this;
  }
}
