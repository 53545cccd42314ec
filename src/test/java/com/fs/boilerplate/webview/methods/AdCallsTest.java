/*
 * Tests the ad bridge methods: load_ad, present_ad, intent_ad, clever_gdpr, is_test_places and
 * get_ad_id. Ad statuses reach the page as ad_status_changed scripts collected in Page.SCRIPTS,
 * and statuses() pulls out one place's statuses in order. Analytics is checked through
 * YandexMetrica.RECORDED, and the consent and mediation manager through CAS settings and
 * app.adRepository. Each test loads before it presents and waits with await, because statuses
 * arrive asynchronously.
 */
package com.fs.boilerplate.webview.methods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cleversolutions.ads.MediationManager;
import com.cleversolutions.ads.android.CAS;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.yandex.metrica.YandexMetrica;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdCallsTest extends PageCalls {

    @After
    public void noAdId() {
        // Clears the advertising id after each test, since adIdIsTheAdvertisingId sets one.
        AdvertisingIdClient.setAdvertisingId(null);
    }

    /** The statuses of a place that reached the page, in order. */
    static List<String> statuses(int placeId) {
        List<String> statuses = new ArrayList<>();
        // Each status follows this prefix up to the next single quote, so "... status: 'Loaded'
        // })" gives Loaded.
        String prefix = "window.webviewBridgeJs.invokeMethod('ad_status_changed', { place_id: " + placeId + ", status: '";
        // Reads the list while holding its own lock, guarding against writers that take the same
        // lock.
        synchronized (Page.SCRIPTS) {
            for (String script : Page.SCRIPTS) {
                if (script.startsWith(prefix)) {
                    // indexOf starts at the prefix end, so it finds the quote that closes the
                    // status and not one inside the prefix.
                    statuses.add(script.substring(prefix.length(), script.indexOf('\'', prefix.length())));
                }
            }
        }
        return statuses;
    }

    private void loadRewarded() throws InterruptedException {
        call("load_ad", "{\"place_id\": 2, \"place_name\": \"start rewarded\"}");
        // Loading is asynchronous, so the test waits until Loaded has reached the page.
        await(() -> statuses(2).contains("Loaded"));
    }

    @Test
    public void loadAdReportsLoadingThenLoaded() throws Exception {
        loadRewarded();
        assertEquals(Arrays.asList("Loading", "Loaded"), statuses(2));
    }

    @Test
    public void presentAdReportsTheShowing() throws Exception {
        loadRewarded();
        // Clears the load's scripts, so only the statuses from presenting remain.
        Page.SCRIPTS.clear();
        call("present_ad", "{\"place_id\": 2}");
        await(() -> statuses(2).contains("Closed"));
        assertEquals(Arrays.asList("NotStarted", "Opened", "Rewarded", "Closed"), statuses(2));
    }

    @Test
    public void intentAdTracksThePlacesStatus() throws Exception {
        loadRewarded();
        YandexMetrica.RECORDED.clear();
        call("intent_ad", "{\"place_id\": 2}");
        // One intent_ad call records exactly one event.
        assertEquals(1, YandexMetrica.RECORDED.size());
        // After the load, the event reports the place's status as LOADED.
        assertTrue(YandexMetrica.RECORDED.get(0).matches("event ad \\{\"Place Intent\":\\{.*\"Place Status\":\"LOADED\".*"));
    }

    @Test
    public void cleverAdsGoThroughTheNetworkAdapters() throws Exception {
        // Loads and presents place 4 and then place 5, each to Closed before the next starts.
        for (int place = 4; place <= 5; place++) {
            final int id = place;
            call("load_ad", "{\"place_id\": " + id + ", \"place_name\": \"clever\"}");
            await(() -> statuses(id).contains("Loaded"));
            call("present_ad", "{\"place_id\": " + id + "}");
            await(() -> statuses(id).contains("Closed"));
        }
        // the interstitial from the first network of CAS's waterfall, the rewarded one with its reward
        assertEquals(Arrays.asList("Loading", "Loaded", "NotStarted", "Opened", "Closed"), statuses(4));
        assertEquals(Arrays.asList("Loading", "Loaded", "Rewarded", "Closed"), statuses(5));
    }

    @Test
    public void ironSourceRewardedIsPresentedToItsReward() throws Exception {
        call("load_ad", "{\"place_id\": 6, \"place_name\": \"ironsource\"}");
        await(() -> statuses(6).contains("Loaded"));
        call("present_ad", "{\"place_id\": 6}");
        await(() -> statuses(6).contains("Closed"));
        assertEquals(Arrays.asList("Loading", "Loaded", "NotStarted", "Opened", "Rewarded", "Closed"), statuses(6));
    }

    @Test
    public void aCleverInterstitialsLoadLeavesTheRewardedPlace() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network, place 5 cannot load and reports Failed.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        call("load_ad", "{\"place_id\": 5, \"place_name\": \"offline\"}");
        await(() -> statuses(5).contains("Failed"));
        // Restores the saved network, so place 4 loads normally.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        call("load_ad", "{\"place_id\": 4, \"place_name\": \"online\"}");
        await(() -> statuses(4).contains("Loaded"));
        // Loading place 4 adds nothing to place 5's statuses.
        assertEquals(Arrays.asList("Loading", "Failed"), statuses(5));
    }

    @Test
    public void cleverGdprSetsTheConsentAndStartsAds() {
        MediationManager before = app.adRepository.getManager();
        call("clever_gdpr", "{\"consent_status\": true}");
        // A true consent sets the user consent to 1.
        assertEquals(1, CAS.getSettings().getUserConsent());
        // Consent builds a new mediation manager instead of reusing the old one.
        assertNotSame(before, app.adRepository.getManager());
    }

    @Test
    public void cleverAdsAfterConsentKnowTheActivityOnScreen() throws Exception {
        call("clever_gdpr", "{\"consent_status\": true}");
        // Clears earlier log lines, so the waterfall holds only this load's CAS entries.
        ShadowLog.clear();
        call("load_ad", "{\"place_id\": 5, \"place_name\": \"after consent\"}");
        await(() -> statuses(5).contains("Loaded"));
        List<String> waterfall = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CAS")) waterfall.add(item.msg);
        assertEquals("MoPub loaded MopubRewardedAgent", waterfall.get(waterfall.size() - 1));
        assertFalse(waterfall.toString(), waterfall.toString().contains("No activity"));
    }

    @Test
    public void isTestPlacesFollowsItsFlag() throws Exception {
        assertEquals("{\"is_test_places\":false}", answer("is_test_places", "{}"));
        // Sets the flag through AdsTestPlaces' persist storage, which is_test_places reads on each
        // call.
        new AdsTestPlaces().persistStorage.put("ads_test_places_enabled", true);
        assertEquals("{\"is_test_places\":true}", answer("is_test_places", "{}"));
    }

    @Test
    public void adIdIsTheAdvertisingId() throws Exception {
        AdvertisingIdClient.setAdvertisingId("ad-id-7");
        assertEquals("{\"ad_id\":\"ad-id-7\"}", answer("get_ad_id", "{}"));
    }

    @Test
    public void missingOrIllTypedParams() throws Exception {
        // load_ad needs an int place_id and a place_name; present_ad an int place_id and, if sent, a boolean timer.
        call("load_ad", "{\"place_id\": 2}");
        call("load_ad", "{\"place_id\": \"two\", \"place_name\": \"start rewarded\"}");
        call("present_ad", "{}");
        call("present_ad", "{\"place_id\": 2, \"show_overlay_timer\": \"yes\"}");
        YandexMetrica.RECORDED.clear();
        call("intent_ad", "{\"place_id\": \"two\"}");
        // None of the ill-typed calls above records an event or reports a status for place 2.
        assertEquals(0, YandexMetrica.RECORDED.size());
        assertEquals(0, statuses(2).size());
        // An intent for a place never loaded tracks it as not initialized.
        call("intent_ad", "{\"place_id\": 99}");
        // This single intent adds two events, and the second is the not-initialized one.
        assertEquals(2, YandexMetrica.RECORDED.size());
        assertTrue(YandexMetrica.RECORDED.get(1).startsWith("event ad {\"Place Intent Not Initialized\":"));
        // A consent missing or not a boolean is no consent.
        call("clever_gdpr", "{\"consent_status\": \"yes\"}");
        // Both a string consent and a missing consent leave the setting at 2.
        assertEquals(2, CAS.getSettings().getUserConsent());
        call("clever_gdpr", "{}");
        assertEquals(2, CAS.getSettings().getUserConsent());
        // Without an advertising id there is no ad_id.
        assertEquals("{}", answer("get_ad_id", "{}"));
    }
}
