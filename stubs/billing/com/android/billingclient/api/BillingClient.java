// Stand-in for Google Play Billing's BillingClient (Play Billing is not served and needs the Play Store).
// It connects at once, finds product details in products.json beside it, and answers unpaid: a purchase
// flow ends with USER_CANCELED unless a test's own call to setNextFlowPurchased(true) came first.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class BillingClient {

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int ITEM_NOT_OWNED = 8;
    }

    /** Purchases the store knows and that are not consumed yet, for every client. */
    private static final List<Purchase> owned = new ArrayList<>();
    private static boolean nextFlowPurchased;
    private static int orders;

    private final PurchasesUpdatedListener listener;
    private boolean connected;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** Test hook: the next purchase flow ends in a purchase instead of USER_CANCELED. */
    public static void setNextFlowPurchased(boolean purchased) {
        nextFlowPurchased = purchased;
    }

    /** Test hook: the store holds this purchase (e.g. a suspended one) until it is consumed. */
    public static void addPurchase(Purchase purchase) {
        owned.add(purchase);
    }

    /** Test hook: forget every purchase and flag. */
    public static void reset() {
        owned.clear();
        nextFlowPurchased = false;
    }

    /**
     * This reports setup as finished with OK at once, inside this call and with no Play Store to
     * bind to; the Play Billing client reports it asynchronously once the connection is made.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        connected = true;
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
    }

    public void endConnection() {
        connected = false;
    }

    private BillingResult result() {
        return connected ? new BillingResult(BillingResponseCode.OK, "")
                : new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected");
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> list = new ArrayList<>();
        for (Purchase purchase : owned) {
            if (skuType.equals(purchase.type)) list.add(purchase);
        }
        return new Purchase.PurchasesResult(result(), list);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> found = new ArrayList<>();
        try (InputStream in = BillingClient.class.getResourceAsStream("products.json")) {
            JSONArray catalogue = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (int i = 0; i < catalogue.length(); i++) {
                JSONObject product = catalogue.getJSONObject(i);
                if (params.type.equals(product.getString("type")) && params.skus.contains(product.getString("productId"))) {
                    found.add(new SkuDetails(product.toString()));
                }
            }
        } catch (Exception e) {
            responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.ITEM_UNAVAILABLE, e.toString()), null);
            return;
        }
        responseListener.onSkuDetailsResponse(result(), found);
    }

    /**
     * This ignores the activity and the connection state and answers the listener inside this
     * call; Play Billing opens the Play Store's purchase screen, reports the outcome later, and
     * returns SERVICE_DISCONNECTED when not connected.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!nextFlowPurchased) {
            listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "User canceled"), null);
            return new BillingResult(BillingResponseCode.OK, "");
        }
        nextFlowPurchased = false;
        orders++;
        try {
            JSONObject json = new JSONObject()
                    .put("orderId", "GPA.0000-" + orders)
                    .put("productId", params.skuDetails.getSku())
                    .put("purchaseToken", "token-" + orders)
                    .put("purchaseTime", System.currentTimeMillis());
            Purchase purchase = new Purchase(json.toString(), "signature-" + orders, params.skuDetails.getType());
            owned.add(purchase);
            List<Purchase> purchases = new ArrayList<>();
            purchases.add(purchase);
            listener.onPurchasesUpdated(result(), purchases);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        for (Purchase purchase : owned) {
            if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                owned.remove(purchase);
                responseListener.onConsumeResponse(result(), params.purchaseToken);
                return;
            }
        }
        responseListener.onConsumeResponse(new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned"), params.purchaseToken);
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * This builds a client even when no listener was set, whereas Play Billing's build throws
         * for a missing purchases listener.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
