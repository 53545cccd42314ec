/*
 * Robolectric tests of ad mediation through CAS. Each test builds a manager or a MediationHost
 * from mediation settings, loads and shows ads, and checks the exact order of load, show, click,
 * complete and close events, all recorded in one list. Network-specific results are checked
 * through the class name of the agent that was shown, and some failures are checked through text
 * under the CAS log tag. The main looper is idled after each asynchronous step, so queued
 * callbacks run before the next call or assertion. User consent is reset after every test because
 * CAS settings are global.
 */
package com.cleversolutions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cleversolutions.ads.AdCallback;
import com.cleversolutions.ads.AdLoadCallback;
import com.cleversolutions.ads.AdSize;
import com.cleversolutions.ads.AdStatusHandler;
import com.cleversolutions.ads.AdType;
import com.cleversolutions.ads.MediationManager;
import com.cleversolutions.ads.android.CAS;
import com.cleversolutions.ads.android.R;
import com.cleversolutions.ads.mediation.MediationAgent;
import com.cleversolutions.ads.mediation.MediationBannerAgent;
import com.cleversolutions.ads.mediation.MediationHost;
import com.cleversolutions.example.CasExample;
import com.yandex.mobile.ads.common.MobileAds;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CasMediationTest {

    /**
     * The same key CasExample reads from mediation.json. The id test-waterfall selects a different
     * set of networks.
     */
    private static final String APP_MANAGER = "YOUR_CAS_MANAGER_ID";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every callback appends a short line here, so a test can compare the whole sequence at once.
     * JUnit makes a new instance per test, so lists never mix.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    /**
     * One callback is shared by all shows. The shown entry names the agent class, which makes the
     * serving network visible.
     */
    private final AdCallback callback = new AdCallback() {
        @Override public void onShown(AdStatusHandler ad) { events.add("shown " + ad.getClass().getSimpleName()); }
        @Override public void onShowFailed(String message) { events.add("showFailed " + message); }
        @Override public void onClicked() { events.add("clicked"); }
        @Override public void onComplete() { events.add("complete"); }
        @Override public void onClosed() { events.add("closed"); }
    };

    @After
    public void tearDown() {
        // CAS settings are static, so consent set in one test would otherwise leak into the next.
        CAS.getSettings().setUserConsent(0);
    }

    /** A manager as the app builds it; the activity comes after, as in the app. */
    private MediationManager manager(String id) {
        // Only interstitial and rewarded types are enabled, so no banner is loaded through the
        // manager.
        MediationManager manager = CAS.buildManager().withManagerId(id)
                .withAdTypes(AdType.Interstitial, AdType.Rewarded).initialize(app);
        // Load results go to the shared list as "loaded <type>" or "failed <type> <error>".
        manager.getOnAdLoadEvent().add(new AdLoadCallback() {
            @Override public void onAdLoaded(AdType type) { events.add("loaded " + type); }
            @Override public void onAdFailedToLoad(AdType type, String error) { events.add("failed " + type + " " + error); }
        });
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        return manager;
    }

    private static void idle() {
        // Runs every task queued on the paused main looper, so callbacks from a load or show are
        // delivered before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void interstitialAndRewardedLoadAndShowThroughTheirNetworks() {
        MediationManager manager = manager(APP_MANAGER);
        manager.loadInterstitial();
        idle();
        manager.showInterstitial(activity, callback);
        idle();
        manager.loadRewardedAd();
        idle();
        manager.showRewardedAd(activity, callback);
        idle();
        manager.showRewardedAd(activity, callback);
        // The rewarded show reports complete before closed. The second showRewardedAd has nothing
        // loaded, so it fails at once with "Ad is not ready" and needs no idle before the
        // assertion.
        assertEquals(Arrays.asList("loaded Interstitial", "shown YandexInterstitialAgent", "closed",
                "loaded Rewarded", "shown MopubRewardedAgent", "complete", "closed", "showFailed Ad is not ready"), events);
    }

    @Test
    public void waterfallGoesOnWhenTheFirstNetworkFails() {
        // In these settings one network fails with "No slot id", yet the interstitial still loads
        // from another.
        MediationManager manager = manager("test-waterfall");
        manager.loadInterstitial();
        idle();
        manager.showInterstitial(activity, callback);
        idle();
        assertEquals(Arrays.asList("loaded Interstitial", "shown YandexInterstitialAgent", "closed"), events);
        // This failure is only visible in the log, because the load itself reports success.
        assertTrue(ShadowLog.getLogsForTag("CAS").stream().anyMatch(log -> log.msg.equals("MyTarget failed: No slot id")));
    }

    @Test
    public void mintegralBidWinsAndItsAgentLoadsTheWonMarkup() {
        // Same settings, rewarded type; the expected agent here is the Mintegral one.
        MediationManager manager = manager("test-waterfall");
        manager.loadRewardedAd();
        idle();
        manager.showRewardedAd(activity, callback);
        idle();
        assertEquals(Arrays.asList("loaded Rewarded", "shown MintegralRewardedAgent", "complete", "closed"), events);
    }

    @Test
    public void yandexConsentComesFromSettingsUnlessTheManifestSetsIt() {
        // Consent set to 2 is expected to reach the Yandex SDK as false.
        CAS.getSettings().setUserConsent(2);
        manager(APP_MANAGER).loadInterstitial();
        idle();
        assertEquals(Boolean.FALSE, MobileAds.getUserConsent());

        Bundle metaData = new Bundle();
        metaData.putString("Ya_gdpr", "1");
        // Puts Ya_gdpr into Robolectric's package info as if the manifest declared it. The
        // settings value 2 is still in place, yet consent is now expected to be true.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        manager(APP_MANAGER).loadInterstitial();
        idle();
        assertEquals(Boolean.TRUE, MobileAds.getUserConsent());
        // Each manager built adds one loaded entry, two in all.
        assertEquals(Arrays.asList("loaded Interstitial", "loaded Interstitial"), events);
    }

    /** Loads a banner from the one network given, puts it in a container and shows it. */
    private MediationBannerAgent banner(JSONObject networks, String net, AdSize size, FrameLayout container) {
        // The host reads the given networks object directly, and a new activity replaces any
        // earlier one.
        MediationHost host = new MediationHost(app, networks);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<MediationAgent> loaded = new ArrayList<>();
        // The waterfall holds just this one network, so the result belongs to net.
        host.load(1, size, new JSONArray().put(net), new MediationHost.LoadListener() {
            @Override public void onLoaded(MediationAgent agent) { loaded.add(agent); }
            @Override public void onFailed(String error) { events.add("failed " + error); }
        });
        idle();
        // If the load failed, nothing was added and get(0) throws; the failure itself appears only
        // in events.
        MediationBannerAgent agent = (MediationBannerAgent) loaded.get(0);
        // The view is in the container before show, so callbacks fire with the ad already
        // attached.
        container.addView(agent.getView());
        host.show(agent, activity, callback);
        return agent;
    }

    @Test
    public void moPubBannerShowsInAContainer() throws Exception {
        FrameLayout container = new FrameLayout(app);
        // A single MoPub entry naming its adapter class and banner id; the id is read back from
        // the rendered text.
        JSONObject networks = new JSONObject().put("MoPub", new JSONObject()
                .put("adapter", "com.cleversolutions.adapters.mopub.MoPubAdapter").put("banner_Id", "mopub-banner-7"));
        MediationBannerAgent agent = banner(networks, "MoPub", AdSize.BANNER, container);
        agent.getView().performClick();
        // The agent's view is a FrameLayout whose first child is the TextView holding the banner
        // text.
        assertEquals("Banner of mopub-banner-7", ((TextView) ((FrameLayout) container.getChildAt(0)).getChildAt(0)).getText());
        assertEquals(Arrays.asList("shown MopubBannerAgent", "clicked"), events);
    }

    private View lastPage(String url) throws Exception {
        FrameLayout container = new FrameLayout(app);
        // LastPageAdapter reads headline, text and url back from this entry through
        // MediationInfo.readSettings.
        JSONObject networks = new JSONObject().put("LastPage", new JSONObject()
                .put("adapter", CasExample.LastPageAdapter.class.getName())
                .put("headline", "Headline").put("text", "Ad text").put("url", url));
        banner(networks, "LastPage", AdSize.BANNER, container);
        assertEquals("Headline", ((TextView) container.findViewById(R.id.casAdTitle)).getText());
        assertEquals("Ad text", ((TextView) container.findViewById(R.id.casAdDescription)).getText());
        // The agent's view is the container's only child, and the caller clicks it.
        return container.getChildAt(0);
    }

    @Test
    public void lastPageClickOpensTheDestination() throws Exception {
        lastPage("https://example.com/app").performClick();
        // Robolectric records started intents instead of launching them. The click is expected to
        // have issued ACTION_VIEW on the url.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/app", opened.getDataString());
        assertEquals(Arrays.asList("shown LastPageAgent", "clicked"), events);
    }

    @Test
    public void lastPageWithoutDestinationOnlyWarns() throws Exception {
        // With an empty url, the click is expected to start nothing, record no click, and only log
        // a warning.
        lastPage("").performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(Arrays.asList("shown LastPageAgent"), events);
        assertTrue(ShadowLog.getLogsForTag("CAS").stream().anyMatch(log -> log.msg.endsWith("Click ad URL is empty")));
    }
}
