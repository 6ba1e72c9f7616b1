package com.google.googlenav.offers;

import android.accounts.Account;
import android.content.Context;

import com.google.android.apps.common.offerslib.OfferLogClient;
import com.google.googlenav.FriendRecord;
import com.google.googlenav.QueryNormalizer;
import com.google.googlenav.ui.MapContext;

import offerproto.CheckinPreferences;
import offerproto.CheckinState;
import offerproto.ExpansionStateListener;
import offerproto.FixContext;
import offerproto.OfferFactory;
import offerproto.OfferListBuilder;

/**
 * Helper class for working with the Google Offers SDK.
 */
public class OfferSyncHelper {

  /**
   * Converts a {@link QueryNormalizer} into an {@link ExpansionStateListener}
   * and sends it to the SDK.
   *
   * @param queryNormalizer the result whose offers should be sent
   * @param queryId the id of the query
   */
  public static void showOffers(QueryNormalizer queryNormalizer, String queryId) {
    Context context = MapContext.getInstance().getContext();
    ExpansionStateListener story = buildOfferList(queryNormalizer, queryId);
    // Null when there is no session or no account name.
    Account account = OfferLibraryManager.getOfferAccount(context);
    // Must run before the log is sent. getInstance() returns the instance only after getOrCreate
    // has run, and repeat calls return at once.
    OfferLibraryManager.getInstance().initializeOnce();
    OfferLogClient.getInstance(context).sendLog(story, account);
  }

  private static ExpansionStateListener buildOfferList(
      QueryNormalizer queryNormalizer, String queryId) {
    OfferListBuilder command = OfferFactory.newBuilder()
    .setQueryId(queryId);
    // Only the first offer of each result is sent. Results without offers are skipped.
    for (FriendRecord checkinProto : queryNormalizer.getResults()) {
      if (checkinProto.getOfferCount() > 0) {
        CheckinState offer = CheckinPreferences.newBuilder();
        // Each id is set only when its field is present, so an entry may carry neither field 12
        // nor field 1.
        if (checkinProto.getOffer(0).hasFieldSet(12)) {
          offer.setOfferId(checkinProto.getOffer(0).getString(12));
        }
        if (checkinProto.getOffer(0).hasFieldSet(1)) {
          offer.setPlaceId(checkinProto.getOffer(0).getString(1));
        }
        command.addOffer(offer);
      }
    }
    FixContext builder = ExpansionStateListener.newBuilder();
    builder.setOfferList(command);
    return builder.build();
  }
}
