// Stand-in for the offers library's generated log protos (offerproto, scrambled builder names):
// builds one offer entry {offer id, place id}.
package offerproto;

public class CheckinState {
  String offerId;
  String placeId;

  public CheckinState setOfferId(String offerId) {
    this.offerId = offerId;
    return this;
  }

  public CheckinState setPlaceId(String placeId) {
    this.placeId = placeId;
    return this;
  }
}
