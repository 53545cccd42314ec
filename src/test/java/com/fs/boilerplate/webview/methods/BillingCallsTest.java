/*
 * Checks the page's billing calls, get_prices and buy, through the bridge and reads each answer
 * the app sends back to the page. BillingClient is reset after each test, so a purchase flow set
 * with setNextFlowPurchased does not carry over to the next test. get_prices answers a JSON array
 * in the order the products were asked. buy answers either "{ success: false }" or an order object
 * whose meta echoes the source and billing params. A paid buy also records revenue with Metrica
 * and AppsFlyer.
 */
package com.fs.boilerplate.webview.methods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.appsflyer.AppsFlyerLib;
import com.yandex.metrica.YandexMetrica;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class BillingCallsTest extends PageCalls {
    /**
     * A buy request with every field valid, shared by several tests; missingOrIllTypedParams swaps
     * its product for one the store lacks.
     */
    private static final String COINS = "{\"products\": [\"coins_100\"], \"type\": \"inapp\", \"source\": \"shop\", "
            + "\"billing_params\": {\"screen\": \"store\"}}";

    @After
    public void unpaid() {
        // Clears any purchase state a test set, including a flow marked as purchased that was
        // never used.
        BillingClient.reset();
    }

    @Test
    public void pricesInTheOrderAsked() throws Exception {
        JSONArray prices = new JSONArray(answer("get_prices", "{\"products\": [\"coins_500\", \"coins_100\"], \"type\": \"inapp\"}"));
        assertEquals(2, prices.length());
        JSONObject first = prices.getJSONObject(0);
        // price is the display text, value the bare amount, and currency the code.
        assertEquals("coins_500 $4.99 4.99 USD", first.getString("id") + " " + first.getString("price") + " "
                + first.getString("value") + " " + first.getString("currency"));
        assertEquals("coins_100", prices.getJSONObject(1).getString("id"));
        assertEquals("premium_month", new JSONArray(answer("get_prices", "{\"products\": [\"premium_month\"], \"type\": \"subs\"}"))
                .getJSONObject(0).getString("id"));
    }

    @Test
    public void buyUnpaidFails() throws Exception {
        // Without setNextFlowPurchased the purchase flow does not complete, so buy fails.
        assertEquals("{ success: false }", answer("buy", COINS));
    }

    @Test
    public void buyPaidAnswersTheServersOrderAndTracksRevenue() throws Exception {
        // Marks the next purchase flow as completing with a purchase.
        BillingClient.setNextFlowPurchased(true);
        YandexMetrica.RECORDED.clear();
        AppsFlyerLib.RECORDED.clear();
        JSONObject order = new JSONObject(answer("buy", COINS));
        assertTrue(order.getBoolean("success"));
        assertEquals("coins_100", order.getString("product_id"));
        assertTrue(order.getString("order_id").startsWith("GPA."));
        JSONObject meta = new JSONObject(order.getString("meta"));
        assertEquals("shop {\"screen\":\"store\"}", meta.getString("source") + " " + meta.getString("jsonParams"));
        // Metrica gets the revenue in micros: 0.99 USD × 1,000,000 = 990000, for a quantity of 1.
        assertTrue(YandexMetrica.RECORDED.get(0).startsWith("revenue 990000 USD productID=coins_100 quantity=1"));
        assertTrue(AppsFlyerLib.RECORDED.get(0).startsWith("event af_purchase {"));
        assertTrue(AppsFlyerLib.RECORDED.get(0).contains("af_revenue=0.99"));
    }

    @Test
    public void missingOrIllTypedParams() throws Exception {
        // get_prices answers nothing without products, without a type or with products not a list.
        call("get_prices", "{\"type\": \"inapp\"}");
        call("get_prices", "{\"products\": [\"coins_100\"]}");
        call("get_prices", "{\"products\": \"coins_100\", \"type\": \"inapp\"}");
        // Any type but "subs" is inapp: no product found answers nothing either.
        call("get_prices", "{\"products\": [\"premium_month\"], \"type\": \"SUBS\"}");
        // SCRIPTS was emptied when the activity started, so a null here means none of the four
        // calls above sent a callback.
        assertNull(answer());
        // Products the store hasn't are left out.
        assertEquals(1, new JSONArray(answer("get_prices", "{\"products\": [\"gems\", \"coins_100\"], \"type\": \"inapp\"}")).length());
        // buy without products answers nothing; without source, billing_params or type it fails with a toast.
        Page.SCRIPTS.clear();
        call("buy", "{\"type\": \"inapp\", \"source\": \"shop\", \"billing_params\": {}}");
        assertNull(answer());
        assertEquals("{ success: false }", answer("buy", "{\"products\": [\"coins_100\"], \"type\": \"inapp\", \"source\": \"shop\"}"));
        assertEquals("Ошибка", ShadowToast.getTextOfLatestToast());
        assertEquals("{ success: false }", answer("buy", "{\"products\": [\"coins_100\"], \"source\": \"shop\", \"billing_params\": {}}"));
        // billing_params given as a string fails in the same way as billing_params left out.
        assertEquals("{ success: false }", answer("buy", "{\"products\": [\"coins_100\"], \"type\": \"inapp\", \"source\": \"shop\", \"billing_params\": \"store\"}"));
        // A product the store hasn't fails with the library's code 4.
        assertEquals("{ success: false }", answer("buy", COINS.replace("coins_100", "gems")));
        // When the library reports a code, it follows the toast's text; the earlier failures had
        // none.
        assertEquals("Ошибка 4", ShadowToast.getTextOfLatestToast());
    }
}
