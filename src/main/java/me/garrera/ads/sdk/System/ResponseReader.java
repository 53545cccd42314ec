/*
 * Turns the ad server's JSON reply into a ParsedResponse. Missing fields get defaults, and JSON or
 * I/O failures are written to error instead of being thrown. The type value also decides the
 * rewardedVideo flag, and a zero width or height marks the banner as adaptive.
 */
package me.garrera.ads.sdk.System;

import java.io.IOException;

import me.garrera.ads.sdk.GarreraAdsType;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ResponseReader {

    /**
     * Used for closeTimeout when the reply has no closeTimeout field.
     */
    private static final long CLOSE_BUTTON_DEFAULT_DELAY_MILLIS = 1000;

    public static class ParsedResponse {
        public String trackerView;
        public String trackerClick;
        public int type;
        public int bannerWidth;
        public int bannerHeight;
        public boolean bannerAdaptive;
        public long closeTimeout;
        public String adm;
        public String error;
        public boolean rewardedVideo;
    }

    public static ParsedResponse read(Response response) {

        ParsedResponse result = new ParsedResponse();

        try {
            result = new ParsedResponse();
            ResponseBody body = response.body();

            // With no body every field keeps its default, so adm is null and the caller reports
            // missing markup.
            if(body != null) {
                JSONObject adResponseJson = new JSONObject(body.string());

                JSONObject errObj = adResponseJson.optJSONObject("err");
                if(errObj != null)
                    result.error = errObj.optString("message", null);

                // Defaults to 0 when absent.
                result.type = adResponseJson.optInt("type");

                result.adm = adResponseJson.optString("adm", null);

                JSONObject trackerObject = adResponseJson.optJSONObject("tracker");
                if(trackerObject != null) {
                    result.trackerView = trackerObject.optString("view", null);
                    result.trackerClick = trackerObject.optString("click", null);
                }

                result.bannerWidth = adResponseJson.optInt("width", 0);
                result.bannerHeight = adResponseJson.optInt("height", 0);
                // Adaptive when either side is missing or 0. For example, width 320 with height 0
                // gives an adaptive banner.
                result.bannerAdaptive = result.bannerWidth == 0 || result.bannerHeight == 0;
                result.closeTimeout = adResponseJson.optLong("closeTimeout", CLOSE_BUTTON_DEFAULT_DELAY_MILLIS);
                result.rewardedVideo = result.type == GarreraAdsType.REWARDED_VIDEO.getValue();
            }
        } catch (JSONException e) {
            // Fields already filled before the failure stay set. error being non-null makes the
            // caller treat the whole reply as a failure.
            result.error = "Failed parsing JSON response: " + e.getMessage();
        } catch (IOException e) {
            result.error = "IOException while parsing JSON response: " + e.getMessage();
        }

        return result;
    }
}
