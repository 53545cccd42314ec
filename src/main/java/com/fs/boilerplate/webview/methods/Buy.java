/*
 * Runs a Google Play purchase for the web page through the GalbeLio billing library and reports
 * the outcome back as a string reply. execute reads the product ids, type, source and
 * billing_params and points the library at the API origin plus /billing/. It then opens the
 * billing connection, and only after that succeeds does it build the developer metadata and call
 * buyProduct. buyProduct fetches the products, buys the first one returned, replies to the
 * callback, records revenue through trackRevenue and consumes one-time products. Failures show a
 * toast and reply with success false.
 */
package com.fs.boilerplate.webview.methods;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.fs.boilerplate.App;
import com.fs.boilerplate.repository.AdvIdRepository;
import com.fs.boilerplate.repository.AuthRepository;
import com.fs.boilerplate.repository.RoutingRepository;
import com.fs.boilerplate.webview.FsWebActivity;
import com.fs.boilerplate.webview.FsWebViewMethod;
import com.galbelio.ContentType;
import com.galbelio.GalbeLioLib;
import com.galbelio.callback.GalbeLioBuyCallback;
import com.galbelio.callback.GalbeLioConsumeCallback;
import com.galbelio.callback.GalbeLioFetchProductsCallback;
import com.galbelio.callback.GalbeLioInitCallback;
import com.galbelio.pojo.Meta;
import com.google.gson.Gson;
import com.yandex.metrica.Revenue;
import com.yandex.metrica.YandexMetrica;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Запуск покупки продукта или подписки
 */
public class Buy extends FsWebViewMethod {

    /**
     * Filled by the component in the constructor, so they are set before execute runs; each
     * execute call overwrites the billing manager's endpoint URL.
     */
    @Inject Context context;
    @Inject GalbeLioLib mBillingManager;
    @Inject RoutingRepository mRoutingManager;
    @Inject AuthRepository authRepository;
    @Inject AdvIdRepository advIdRepository;


    public Buy() {
        App.getAppComponent().inject(this);
    }

    @Override
    public void execute(FsWebActivity activity, JSONObject params, Callback callback) {
        try {
            // Without a products array the request is dropped silently and the callback is never
            // called.
            if(!params.has("products"))
                return;

            // billing_params, source and type are required: a missing one throws JSONException,
            // which the catch below turns into a success false reply.
            JSONObject billing_params = params.getJSONObject("billing_params");
            String source = params.getString("source");

            JSONArray jsonArray = params.getJSONArray("products");
            List<String> arrayProducts = new ArrayList<>();
            // Each array entry is read as a string product id, in order.
            for(int i = 0; i < jsonArray.length(); i++) {
                String productTitle = jsonArray.getString(i);
                arrayProducts.add(productTitle);
            }

            // Only the exact string subs selects SUBS; for example inapp or SUBS both give INAPP.
            ContentType contentType = "subs".equals(params.getString("type")) ? ContentType.SUBS : ContentType.INAPP;

            // The endpoint is the routing origin with /billing/ appended, and it is set before any
            // billing call in this flow.
            String genericBillingOrigin = mRoutingManager.getApiOrigin() + "/billing/";
            mBillingManager.setEndpointUrl(genericBillingOrigin);

            // Try to connect to Google Billing
            mBillingManager.initConnection(((AppCompatActivity) activity), new GalbeLioInitCallback() {
                @Override
                public void initSuccessful() {
                    // The metadata is gathered only once the connection succeeds. It is serialized
                    // with Gson, sent to buy as the developer payload and later reused as the
                    // Yandex revenue payload.
                    String appsFlyerUID = AppsFlyerLib.getInstance().getAppsFlyerUID(((AppCompatActivity) activity));
                    String advId = advIdRepository.getAdvId();
                    String userId = authRepository.getUserId();
                    String jsonParams = billing_params.toString();

                    Meta meta = new Meta(appsFlyerUID, advId, userId, source, jsonParams);

                    buyProduct(arrayProducts, contentType, (AppCompatActivity) activity, new Gson().toJson(meta), callback);
                }

                @Override
                public void initError(int responseCode, String message) {
                }
            });
        } catch (Throwable th) {
            Log.d("Error", th.getLocalizedMessage());
            Toast.makeText(App.getContext(), "Ошибка", Toast.LENGTH_SHORT).show();

            if(callback != null) {
                // The reply uses unquoted keys, so it is a JavaScript object literal rather than
                // strict JSON.
                callback.call("{ success: false }");
            }
        }
    }

    /**
     * Покупка продукта
     */
    private void buyProduct(List<String> productTitle, ContentType type, AppCompatActivity activity, String devMeta, Callback callback) {
        // Only the first fetched product is bought, whatever the order of the ids sent.
        mBillingManager.fetchProducts(productTitle, type, new GalbeLioFetchProductsCallback() {
            @Override
            public void onFetchProductsSuccess(List<? extends SkuDetails> products) {
                SkuDetails product = products.get(0);

                mBillingManager.buy(activity, product, devMeta, new GalbeLioBuyCallback() {
                    @Override
                    public void onPurchaseSuccessful(Purchase purchase, String responseDataString) {
                        // Revenue is tracked only inside this null check, so a purchase without a
                        // callback records none.
                        if(callback != null) {
                            if(responseDataString != null && responseDataString.length() > 0) {
                                // Revenue is tracked before the response is parsed; if the
                                // response text is not a JSON object, the revenue is already
                                // recorded but no reply is sent.
                                try {
                                    trackRevenue(product, purchase, devMeta);

                                    JSONObject responseData = new JSONObject(responseDataString);
                                    responseData.put("success", true);
                                    callback.call(responseData.toString());
                                } catch (Throwable th) {
                                    th.printStackTrace();
                                }

                            } else {
                                trackRevenue(product, purchase, devMeta);
                                callback.call("{ success : true }");
                            }
                        }

                        // Consume INAPP data
                        if(type.equals(ContentType.INAPP)) {
                            mBillingManager.consume(purchase, null, new GalbeLioConsumeCallback() {
                                @Override
                                public void onConsumeSuccess() {
                                }

                                @Override
                                public void onConsumeError(int errorCode, String error) {
                                }
                            });
                        }
                    }

                    @Override
                    public void onPurchaseError(int errorCode, String message) {
                        Log.d("Error", "Billing error " + errorCode);

                        // Error code -1 is logged and gets a reply, but shows no toast.
                        if(errorCode != -1) {
                            Toast.makeText(App.getContext(), "Ошибка " + errorCode, Toast.LENGTH_SHORT).show();
                        }

                        if(callback != null) {
                            callback.call("{ success: false }");
                        }
                    }
                });
            }

            @Override
            public void onFetchProductsError(int errorCode, String message) {
                // Fetch failures are handled like purchase errors: the code is logged, a toast
                // shows unless the code is -1, and the reply is success false.
                Log.d("Error", "Billing error " + errorCode);

                if(errorCode != -1) {
                    Toast.makeText(App.getContext(), "Ошибка " + errorCode, Toast.LENGTH_SHORT).show();
                }

                if(callback != null) {
                    callback.call("{ success: false }");
                }
            }
        });
    }

    /**
     * Отправка данных о выручке в аналитику
     */
    private void trackRevenue(SkuDetails product, Purchase purchase, String devMeta) {
        // The price comes in micros. For the Facebook and AppsFlyer events it is divided by
        // 1,000,000 to two decimals, rounding half up; for example 4990000 becomes 4.99 and
        // 1234567 becomes 1.23. Yandex gets the raw micros.
        long amount = product.getPriceAmountMicros();
        // Currency.getInstance throws IllegalArgumentException for a currency code it does not
        // know.
        Currency currency = Currency.getInstance(product.getPriceCurrencyCode());
        String signature = purchase.getSignature();
        String signed = purchase.getOriginalJson();
        // The Yandex receipt pairs the purchase's original JSON with its signature.
        Revenue.Receipt receipt = Revenue.Receipt.newBuilder()
            .withData(signed)
            .withSignature(signature)
            .build();

        Revenue revenue = Revenue.newBuilderWithMicros(amount, currency)
            .withProductID(product.getSku())
            .withQuantity(1)
            .withPayload(devMeta)
            .withReceipt(receipt)
            .build();

        AppEventsLogger logger = AppEventsLogger.newLogger(App.getContext());
        BigDecimal billingRevenue = BigDecimal.valueOf(amount).divide(BigDecimal.valueOf(1000000), 2, RoundingMode.HALF_UP);

        Bundle params = new Bundle();
        params.putString("fb_currency", product.getPriceCurrencyCode());

        Map<String, Object> afRevenueParams = new HashMap<>();
        // Subscriptions are reported as a Facebook Subscribe event with the order id and as
        // AppsFlyer af_subscribe. Every other product type goes to Facebook logPurchase and
        // AppsFlyer af_purchase, with the revenue passed as a string.
        if(product.getType().equals("subs")) {
            params.putString("fb_order_id", purchase.getOrderId());

            logger.logEvent("Subscribe", billingRevenue.doubleValue(), params);

            afRevenueParams.put("af_content_id", purchase.getSku());
            afRevenueParams.put("af_order_id", purchase.getOrderId());
            afRevenueParams.put("af_revenue", String.valueOf(billingRevenue));
            afRevenueParams.put("af_currency", product.getPriceCurrencyCode());

            AppsFlyerLib.getInstance().logEvent(context, "af_subscribe", afRevenueParams);
        } else {
            params.putString("fb_content_id", product.getSku());
            params.putString("fb_content_type", "product");
            params.putString("_valueToSum", String.valueOf(billingRevenue));

            // Automatic Facebook event logging is turned off around logPurchase and then set to
            // true afterwards, whatever its earlier state was.
            FacebookSdk.setAutoLogAppEventsEnabled(false);
            logger.logPurchase(billingRevenue, currency, params);
            FacebookSdk.setAutoLogAppEventsEnabled(true);

            afRevenueParams.put("af_content_id", purchase.getSku());
            afRevenueParams.put("af_content_type", "product");
            afRevenueParams.put("af_currency", product.getPriceCurrencyCode());
            afRevenueParams.put("af_revenue", String.valueOf(billingRevenue));

            AppsFlyerLib.getInstance().logEvent(context, "af_purchase", afRevenueParams);
        }
        // Yandex revenue is reported for both kinds of product.
        YandexMetrica.reportRevenue(revenue);
    }

}
