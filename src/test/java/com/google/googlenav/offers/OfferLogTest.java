/*
 * Runs a cafe search near 40.0, -75.0, has the offers sync helper show the results' offers, and
 * checks what reaches the offers log server through OfferLogHandler.taken(). showCafeOffers points
 * the offers library at a path derived from maps.server and can sign an account in first. The
 * after-method clears that setting, the log capture and the login helper, so the next start builds
 * its own. Logged entries pile up across tests, so each test counts them before it acts.
 */
package com.google.googlenav.offers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import app.ui.controls.DetailsSource;
import com.google.android.apps.common.offerslib.OfferDetailsFragment;
import com.google.android.apps.common.offerslib.OfferViewMode;
import com.google.android.maps.MapsActivity;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import login.AccountLoginHelper;
import login.LoginHelper;
import mapserver.OfferLogHandler;
import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import testing.MapsApp;

/**
 * The offers shown with search results are logged to the offers library's log server (the setting
 * offers.server points it at the stand-in). The library is set up once per process, with the
 * first test's server: hence the fixed order.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class OfferLogTest {
  @Rule public final MapsApp app = new MapsApp();

  @After
  public void clearSetting() {
    System.clearProperty("offers.server");
    ShadowLog.stream = null;
    LoginHelper.setInstance(null); // the next start makes its own
  }

  /** Searches for cafes; their offers are shown as the offers layer shows them (onItemShown). */
  private void showCafeOffers(boolean signedIn) throws Exception {
    // The trailing "/mobile" of maps.server is replaced by "/offers/mrpc" on the same host, so
    // "…/mobile" becomes "…/offers/mrpc"; a value not ending in "/mobile" stays unchanged.
    System.setProperty("offers.server",
        System.getProperty("maps.server").replaceFirst("/mobile$", "/offers/mrpc"));
    MapsActivity activity = app.start("geo:40.0,-75.0?q=cafe");
    // The account is added to the shadow account manager and then given tokens through the login
    // helper, which exists only once app.start has run.
    if (signedIn) {
      shadowOf(AccountManager.get(activity)).addAccount(new Account("user@example.com", "com.google"));
      AccountLoginHelper login = (AccountLoginHelper) LoginHelper.getInstance();
      login.setAccountName("user@example.com");
      login.storeTokens("auth", "sid", "lsid", false);
    }
    DetailsSource layer = activity.getState().getUiController().getLayerManager().getSearchLayer();
    // Offers are shown only after the search layer has items, using the layer's query and the map
    // view mode's name.
    MapsApp.settle(() -> layer.getItems().size() > 0);
    OfferSyncHelper.showOffers(layer.getQuery(), OfferViewMode.MAP_VIEW.toString());
  }

  /**
   * The letter prefixes fix the run order under NAME_ASCENDING, so this signed-in test runs first.
   */
  @Test
  public void aShownOffersAreLoggedForTheAccountOnePerPlace() throws Exception {
    int before = OfferLogHandler.taken().size();
    showCafeOffers(true);
    MapsApp.settle(() -> OfferLogHandler.taken().size() > before);

    // Index before points at the first entry logged during this test.
    OfferLogHandler.Entry log = OfferLogHandler.taken().get(before);
    assertEquals("user@example.com", log.account);
    assertEquals("a.1", log.request.clientVersion);
    assertEquals("gmm", log.request.source);
    assertEquals("MAP_VIEW", log.request.queryId);
    // Corner Cafe's first offer only; Bean Counter Cafe has none.
    assertEquals(1, log.request.offers.size());
    // The first offer's values are compared as a list: "o-101" followed by "p1".
    assertEquals(List.of("o-101", "p1"), List.of(log.request.offers.get(0)));
  }

  @Test
  public void bWithoutAnAccountTheLogFailsAndIsOnlyReported() throws Exception {
    int before = OfferLogHandler.taken().size();
    ByteArrayOutputStream log = new ByteArrayOutputStream();
    // Robolectric's log output is captured into the buffer so the failure message can be waited
    // for; the after-method resets the stream.
    ShadowLog.stream = new PrintStream(log, true);
    showCafeOffers(false);
    MapsApp.settle(() -> log.toString().contains("OfferLogClient: log request failed."));

    assertTrue(log.toString().contains("OfferLogClient: log request failed."));
    // A failed request adds no entry on the server side.
    assertEquals(before, OfferLogHandler.taken().size());
  }

  @Test
  public void cSigningInAfterTheLibraryStartedSetsItUpForTheNewAccount() throws Exception {
    // The library starts here without an account. Signing in afterwards must reach
    // OfferDetailsFragment's static account field, which is read by reflection and polled until it
    // equals the new account.
    showCafeOffers(false);
    Account account = new Account("other@example.com", "com.google");
    shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(account);
    LoginHelper.getInstance().setAccountName(account.name);
    MapsApp.settle(() -> account.equals(
        ReflectionHelpers.getStaticField(OfferDetailsFragment.class, "account")));

    assertEquals(account, ReflectionHelpers.getStaticField(OfferDetailsFragment.class, "account"));
  }
}
