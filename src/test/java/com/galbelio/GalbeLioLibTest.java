/*
 * Tests GalbeLioLib's billing calls against the test BillingClient and a local MockWebServer set
 * as its endpoint. Each test starts from a reset BillingClient, a started server, a fresh activity
 * and an initialized connection whose callback adds "init". Every callback the helpers build
 * appends one string to events, so a test can assert the whole sequence of outcomes. Purchases
 * posted to the server complete on other threads, so awaitEvents pumps the main looper until
 * enough events have come in.
 */
package com.galbelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.galbelio.callback.GalbeLioBuyCallback;
import com.galbelio.callback.GalbeLioConsumeCallback;
import com.galbelio.callback.GalbeLioFetchProductsCallback;
import com.galbelio.callback.GalbeLioFetchPurchasesCallback;
import com.galbelio.callback.GalbeLioInitCallback;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class GalbeLioLibTest {

    /**
     * JUnit creates a new test instance per test, so each test gets its own server and its own
     * queue of replies.
     */
    private final MockWebServer server = new MockWebServer();
    private final GalbeLioLib lib = new GalbeLioLib();
    /**
     * Outcome strings in arrival order; "init" is expected first, so a test's own outcomes start
     * at index 1.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Reset before initConnection, so purchases or flows left by other tests are not visible
        // to the new connection.
        BillingClient.reset();
        server.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // buy posts under this base path, at /billing/android/buy/.
        lib.setEndpointUrl(server.url("/billing/").toString());
        // The tests expect "init" as the first entry of events.
        lib.initConnection(activity, new GalbeLioInitCallback() {
            @Override public void initSuccessful() { events.add("init"); }
            @Override public void initError(int responseCode, String message) { events.add("initError " + responseCode); }
        });
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        BillingClient.reset();
    }

    private SkuDetails product(String sku, ContentType type) {
        // A one-element array lets the anonymous callback set the result; it stays null when the
        // error callback runs instead, as for an unknown sku or the wrong type.
        SkuDetails[] found = new SkuDetails[1];
        lib.fetchProducts(Arrays.asList(sku), type, new GalbeLioFetchProductsCallback() {
            @Override public void onFetchProductsSuccess(List<? extends SkuDetails> products) { found[0] = products.get(0); }
            @Override public void onFetchProductsError(int errorCode, String message) { events.add("fetchError " + errorCode); }
        });
        return found[0];
    }

    private GalbeLioBuyCallback buyCallback() {
        return new GalbeLioBuyCallback() {
            @Override public void onPurchaseSuccessful(Purchase purchase, String data) { events.add("bought " + purchase.getSku() + " " + data); }
            @Override public void onPurchaseError(int errorCode, String message) { events.add("buyError " + errorCode + " " + message); }
        };
    }

    /**
     * Waits up to 500 rounds of about 10 ms, roughly 5 s, and returns even if count is not
     * reached, leaving the following assertions to fail.
     */
    private void awaitEvents(int count) throws InterruptedException {
        for (int i = 0; i < 500 && events.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private GalbeLioConsumeCallback consumeCallback() {
        return new GalbeLioConsumeCallback() {
            @Override public void onConsumeSuccess() { events.add("consumed"); }
            @Override public void onConsumeError(int errorCode, String devReason) { events.add("consumeError " + errorCode); }
        };
    }

    @Test
    public void connectsAndFetchesProducts() {
        SkuDetails details = product("coins_500", ContentType.INAPP);
        assertEquals("$4.99", details.getPrice());
        // Micros are the price × 1,000,000: 4.99 gives 4990000.
        assertEquals(4990000, details.getPriceAmountMicros());
        // coins_500 is found only as INAPP, so asking for it as SUBS gives null and a fetchError.
        assertNull(product("coins_500", ContentType.SUBS));
        assertNull(product("unknown", ContentType.INAPP));
        assertEquals(Arrays.asList("init", "fetchError " + ResponseCode.ERROR_NO_PRODUCT, "fetchError " + ResponseCode.ERROR_NO_PRODUCT), events);
    }

    @Test
    public void unpaidFlowIsCanceled() {
        lib.buy(activity, product("coins_100", ContentType.INAPP), "{}", buyCallback());
        // A flow that is not marked as purchased ends as a cancel, and nothing is posted to the
        // server.
        assertEquals("buyError " + ResponseCode.ERROR_CANCELED + " User canceled purchase", events.get(1));
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void purchaseIsPostedAndTheReplyHandedOnAsJson() throws Exception {
        // Enqueued before buy, so the server's first request gets this reply.
        server.enqueue(new MockResponse().setBody("{\"order\":\"A-1\",\"ok\":true}"));
        BillingClient.setNextFlowPurchased(true);
        SkuDetails details = product("coins_100", ContentType.INAPP);
        lib.buy(activity, details, "{\"source\":\"shop\"}", buyCallback());
        // Waits for "init" plus the buy outcome.
        awaitEvents(2);

        RecordedRequest request = server.takeRequest();
        assertEquals("/billing/android/buy/", request.getPath());
        assertTrue(request.getHeader("Content-Type").startsWith("application/x-www-form-urlencoded"));
        // Decoded from the form encoding, so the JSON fields can be matched as plain text.
        String body = URLDecoder.decode(request.getBody().readUtf8(), "UTF-8");
        assertTrue(body, body.contains("signature=signature-"));
        assertTrue(body, body.contains("meta={\"source\":\"shop\"}"));
        // sku carries the SkuDetails' original JSON, which holds the productId.
        assertTrue(body, body.contains("sku=" + details.getOriginalJson()));
        assertTrue(body, body.contains("\"productId\":\"coins_100\""));

        // A limit of 3 splits the entry into "bought", the sku, and the server's reply, keeping
        // the reply whole even if it contains spaces.
        String[] bought = events.get(1).split(" ", 3);
        assertEquals("coins_100", bought[1]);
        JSONObject reply = new JSONObject(bought[2]);
        assertEquals("A-1", reply.getString("order"));
        assertTrue(reply.getBoolean("ok"));
    }

    @Test
    public void serverErrorReachesPurchaseError() throws Exception {
        // A 400 reply whose body becomes the error message.
        server.enqueue(new MockResponse().setResponseCode(400).setBody("bad signature"));
        BillingClient.setNextFlowPurchased(true);
        lib.buy(activity, product("coins_100", ContentType.INAPP), null, buyCallback());
        awaitEvents(2);
        // A non-success HTTP reply reaches onPurchaseError with ERROR_UNENDENTIFIED and the
        // response body as its message.
        assertEquals("buyError " + ResponseCode.ERROR_UNENDENTIFIED + " bad signature", events.get(1));
    }

    @Test
    public void consumesKnownPurchasesOnly() throws Exception {
        Purchase owned = purchase("coins_100", "t1");
        BillingClient.addPurchase(owned);
        lib.consume(owned, null, consumeCallback());
        // Consuming the same purchase a second time gives ERROR_NOT_CONSUMED.
        lib.consume(owned, null, consumeCallback());
        assertEquals(Arrays.asList("init", "consumed", "consumeError " + ResponseCode.ERROR_NOT_CONSUMED), events);
    }

    @Test
    public void consumesSuspendedPurchasesAndCompletesOnce() throws Exception {
        // The first call runs with no purchases; completion is still reported.
        lib.consumeSuspendedPurchases(() -> events.add("complete"));
        BillingClient.addPurchase(purchase("coins_100", "t1"));
        BillingClient.addPurchase(purchase("coins_500", "t2"));
        lib.consumeSuspendedPurchases(() -> events.add("complete"));
        lib.consumeSuspendedPurchases(() -> events.add("complete"));
        // Each of the three calls reports completion once, whether it had zero or two purchases to
        // consume.
        assertEquals(Arrays.asList("init", "complete", "complete", "complete"), events);
    }

    @Test
    public void fetchesPurchasesOfTheType() throws Exception {
        BillingClient.addPurchase(purchase("coins_100", "t1"));
        GalbeLioFetchPurchasesCallback callback = new GalbeLioFetchPurchasesCallback() {
            @Override public void onFetchPurchasesSuccess(List<? extends Purchase> purchases) { events.add("purchases " + purchases.size()); }
            @Override public void onFetchPurchasesError(int errorCode, String message) { events.add("purchasesError " + errorCode); }
        };
        lib.fetchPurchases(ContentType.INAPP, callback);
        // The added purchase is INAPP, so SUBS finds none and still succeeds.
        lib.fetchPurchases(ContentType.SUBS, callback);
        lib.closeConnection();
        // After closeConnection, fetching fails with ERROR_CLIENT_FETCH_PURCHASES_ERROR instead of
        // reconnecting.
        lib.fetchPurchases(ContentType.INAPP, callback);
        assertEquals(Arrays.asList("init", "purchases 1", "purchases 0", "purchasesError " + ResponseCode.ERROR_CLIENT_FETCH_PURCHASES_ERROR), events);
    }

    private static Purchase purchase(String sku, String token) throws Exception {
        // A purchase built from JSON holding just productId and purchaseToken, with signature
        // "sig" and type INAPP.
        return new Purchase("{\"productId\":\"" + sku + "\",\"purchaseToken\":\"" + token + "\"}", "sig", BillingClient.SkuType.INAPP);
    }
}
