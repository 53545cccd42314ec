/*
 * Builds the JSON POST request for an ad. It holds flat fields for the publisher, unit, package,
 * advertising id, user agent, app name and MAC address, plus an optional geo object. If encoding
 * throws a JSONException it returns null, which BaseAdContainer.DoRequest reports as a failure.
 */
package me.garrera.ads.sdk.System;

import android.location.Location;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RequestFactory {
    private static final String BACKEND_TEST_URL = "https://test1.adserver.example/api/1.0/ad.json";
    private static final String BACKEND_PROD_URL = "https://ssp.adserver.example/api/1.0/ad.json";
    /**
     * The production endpoint is the default. The system property read when the request is built
     * can override it.
     */
    private static final String BACKEND_URL = BACKEND_PROD_URL;

    private static final String PARAM_PUBLISHER_ID = "pubID";
    private static final String PARAM_UNIT_ID = "unitID";
    private static final String PARAM_BUNDLE = "bundle";
    private static final String PARAM_APP_NAME = "appName";
    private static final String PARAM_GEO = "geo";
    private static final String PARAM_GEO_LATITUDE = "latitude";
    private static final String PARAM_GEO_LONGTITUDE = "longitude";
    private static final String PARAM_GEO_PRECISION = "precision";
    private static final String PARAM_IFA = "ifa";
    private static final String PARAM_USER_AGENT = "userAgent";
    private static final String PARAM_WIFI_MAC_ADDRESS = "wifiMacAddress";
    private static final MediaType MIME_TYPE_JSON = MediaType.get("application/json; charset=utf-8");

    public static Request createRequest(String publisherId, String unitId, String packageName, String ifa, String userAgent, String appName, Location location, String wifiMacAddress) {

        JSONObject requestJson = new JSONObject();

        try {
            requestJson.put(PARAM_PUBLISHER_ID, publisherId);
            requestJson.put(PARAM_UNIT_ID, unitId);
            requestJson.put(PARAM_BUNDLE, packageName);
            requestJson.put(PARAM_IFA, ifa);
            requestJson.put(PARAM_USER_AGENT, userAgent);
            requestJson.put(PARAM_APP_NAME, appName);
            requestJson.put(PARAM_WIFI_MAC_ADDRESS, wifiMacAddress);

            JSONObject geoJson = null;
            // A Location with no accuracy reports 0. That is replaced by 500, while any real value
            // is kept: accuracy 0 sends 500.0, and 12.5 sends 12.5.
            if(location != null) {
                geoJson = new JSONObject();
                geoJson.put(PARAM_GEO_LATITUDE, location.getLatitude());
                geoJson.put(PARAM_GEO_LONGTITUDE, location.getLongitude());
                float prec = location.getAccuracy();
                geoJson.put(PARAM_GEO_PRECISION, prec == 0 ? 500.f : prec);
            }
            // In org.json, putting a null value removes the key. So with no location the request
            // has no geo field at all, rather than a JSON null.
            requestJson.put(PARAM_GEO, geoJson);

        } catch (JSONException e) {
            //encoding failed, return null so the caller reports the failure
            e.printStackTrace();
            return null;
        }

        // The body is encoded as UTF-8, following the charset in the media type.
        RequestBody body = RequestBody.create(MIME_TYPE_JSON, requestJson.toString());

        return new Request.Builder()
                .url(System.getProperty("garrera.ads.url", BACKEND_URL))
                .post(body)
                .build();
    }
}
