/*
 * Answers a web page's request for store prices. execute points the billing library at the routing
 * API origin plus "/billing/" and opens its connection, and getProducts runs only after a
 * successful init. getProducts turns the "products" array and "type" into a fetch, maps each
 * returned SkuDetails to an id, price, value and currency map, and sends the list as JSON through
 * the callback. The connection is closed after the fetch succeeds, after it fails, or when
 * building the request throws. An init failure is only logged, and the callback is not called.
 */
package com.fs.boilerplate.webview.methods;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.SkuDetails;
import com.fs.boilerplate.App;
import com.fs.boilerplate.repository.RoutingRepository;
import com.fs.boilerplate.webview.FsWebActivity;
import com.fs.boilerplate.webview.FsWebViewMethod;
import com.galbelio.ContentType;
import com.galbelio.GalbeLioLib;
import com.galbelio.callback.GalbeLioFetchProductsCallback;
import com.galbelio.callback.GalbeLioInitCallback;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetPrices extends FsWebViewMethod {

    @Inject
    GalbeLioLib mBillingManager;

    @Inject
    RoutingRepository mRoutingManager;



    public GetPrices(){
        App.getAppComponent().inject(this);
    }

    @Override
    public void execute(FsWebActivity activity, JSONObject params, Callback callback) {
        // Without a "products" key nothing runs: no connection is opened and the callback never
        // hears back.
        if (!params.has("products")){
            return;
        }

        // The endpoint is read from the routing repository on each call and set before
        // initConnection, so a changed API origin takes effect on the next request.
        String url = mRoutingManager.getApiOrigin() + "/billing/";
        mBillingManager.setEndpointUrl(url);

        // The activity must be an AppCompatActivity; the cast throws otherwise, and execute has no
        // catch around it.
        mBillingManager.initConnection(
                (AppCompatActivity) activity,
                new GalbeLioInitCallback() {

                    @Override
                    public void initSuccessful() {
                        getProducts(params, callback);
                    }

                    @Override
                    public void initError(int error, String devReason) {
                        Log.d("Error", "code: " + error + "; devReason:" + devReason);
                    }
                });


    }

    /**
     * Any JSON error here, such as a missing "type" key, lands in the catch below, which logs and
     * closes the connection without replying to the page.
     */
    private void getProducts(JSONObject params, Callback callback) {
        try {
            JSONArray skus = params.getJSONArray("products");
            List<String> skuProducts = new ArrayList<>();
            for (int i = 0; i < skus.length(); i++) {
                skuProducts.add(skus.getString(i));
            }

            // Only the exact string "subs" selects subscriptions; any other type value falls back
            // to in-app products.
            ContentType contentType = ContentType.INAPP;
            if ("subs".equals(params.getString("type"))) {
                contentType = ContentType.SUBS;
            }

            mBillingManager.fetchProducts(skuProducts, contentType,new GalbeLioFetchProductsCallback() {
                        @Override
                        public void onFetchProductsSuccess(List<? extends SkuDetails> skuDetailsList) {
                            List<Map<String, String>> products = new ArrayList<>();

                            // Looping over the requested ids on the outside keeps the reply in
                            // request order. Ids the store did not return are left out, and break
                            // stops at the first match, so a repeated SkuDetails adds only one
                            // entry.
                            for (String skuProduct: skuProducts) {
                                for (SkuDetails sku: skuDetailsList) {
                                    if (sku.getSku().equals(skuProduct)) {
                                        Map<String, String> product = new HashMap<>();
                                        product.put("id", skuProduct);
                                        product.put("price", sku.getPrice());
                                        // Micros are divided by one million, e.g. 1990000 gives
                                        // "1.99". This uses the original price amount, while
                                        // "price" holds the store's formatted string.
                                        product.put("value", String.valueOf(sku.getOriginalPriceAmountMicros() / 1000000.0));
                                        product.put("currency", sku.getPriceCurrencyCode());
                                        products.add(product);
                                        break;
                                    }
                                }
                            }

                            Gson gson = new Gson();
                            String json = gson.toJson(products);
                            if (callback != null) {
                                callback.call(json);
                            }

                            // The connection is closed after the reply is sent; the error branch
                            // below closes it too.
                            mBillingManager.closeConnection();
                        }

                        @Override
                        public void onFetchProductsError(int error, String devReason) {
                            Log.d("Error", "code: " + error + "; devReason:" + devReason);
                            mBillingManager.closeConnection();
                        }
                    });
        } catch (Throwable t) {
            Log.d("Error", t.getLocalizedMessage());
            mBillingManager.closeConnection();
        }
    }
}
