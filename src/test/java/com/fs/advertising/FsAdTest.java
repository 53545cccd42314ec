/*
 * Drives the ad library end to end under Robolectric against two local HTTP servers: a mediator
 * server, whose request count the cache test checks, and an ad server whose URL is passed in a
 * system property. Each test builds a host activity and a Repository subclass. The subclass
 * appends tracked errors and logged events to a list, and a status listener appends "id STATUS"
 * strings. Tests call load and present on the repository's FsAd, pump the main looper through
 * await until a status or event shows up, then compare the recorded statuses, events and host
 * loader calls against exact sequences.
 */
package com.fs.advertising;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cleversolutions.ads.MediationManager;
import com.fs.advertising.providers.FsFacebookRewardedProvider;
import com.fs.advertising.providers.FsMyTargetNativeProvider;
import com.fs.advertising.repository.FsAdRepository;
import com.fs.advertising.ui.activity.AdDebugActivity;
import com.fs.advertising.ui.activity.NativeAdActivity;

import admediator.AdmediatorServer;
import me.garrera.ads.sdk.InterstitialAdActivity;
import me.garrera.ads.sdk.VideoAdContainer;
import me.garrera.ads.server.GarreraAdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

@RunWith(RobolectricTestRunner.class)
public class FsAdTest {

    /** The storage and repository the host app hands to the library. */
    static class MapStorage extends HashMap<String, Object> implements FsAdStorage {
        @Override public void put(String key, String value) { super.put(key, value); }
        @Override public void put(String key, int value) { super.put(key, value); }
        @Override public void put(String key, boolean value) { super.put(key, value); }
        @Override public void put(String key, long value) { super.put(key, value); }
        @Override public String getString(String key, String defValue) { return (String) getOrDefault(key, defValue); }
        @Override public int getInt(String key, int defValue) { return (int) getOrDefault(key, defValue); }
        @Override public boolean getBoolean(String key, boolean defValue) { return (boolean) getOrDefault(key, defValue); }
        @Override public long getLong(String key, long defValue) { return (long) getOrDefault(key, defValue); }
    }

    /**
     * Runs without a mediation manager and with a fixed app token and id. Tracked ad errors, JSON
     * errors and logged events all become strings in events, and tests search that list for
     * messages such as "Place Failed Unknown provider 99".
     */
    static class Repository extends FsAdRepository {
        final List<String> events = new ArrayList<>();

        Repository(Context context, FsAdStorage storage) {
            super(context, storage);
            setAppToken("token");
            setAppId("app-1");
        }

        @Override public MediationManager getManager() { return null; }
        @Override protected void trackAdError(String error, HashMap<String, String> params) { events.add(error); }
        @Override protected void trackJsonError(String placeId, Throwable t) { events.add("Json Error " + placeId); }
        /**
         * When a Source argument is present it is appended after a space, so assertions can tell
         * apart one event type raised from different sources.
         */
        @Override protected void logEvent(String eventType, HashMap<String, String> args) {
            events.add(eventType + (args.containsKey("Source") ? " " + args.get("Source") : ""));
        }
    }

    /**
     * Native ads are presented by starting NativeAdActivity with the place id and params, and
     * nativeAdScreenPresentsAndReportsClosed picks up that intent. Loader show and hide calls are
     * kept in order so tests can check they pair up. The class is public and static so Robolectric
     * can instantiate it.
     */
    public static class HostActivity extends Activity implements FsAdActivity {
        final List<String> calls = new ArrayList<>();

        @Override public void presentNativeAd(FsAdPlace place, FsAdUnit unit, FsAdProvider provider, Bundle params) {
            startActivity(NativeAdActivity.newIntent(this, place.getId(), params));
        }
        @Override public void showAdLoader() { calls.add("show loader"); }
        @Override public void hideAdLoader() { calls.add("hide loader"); }
    }

    /**
     * Filled in the order statuses change. JUnit creates a new test instance per test, so each
     * test starts with empty lists and storage.
     */
    private final List<String> statuses = new ArrayList<>();
    private final MapStorage storage = new MapStorage();
    private AdmediatorServer mediator;
    private GarreraAdServer garrera;
    private Repository repository;
    private FsAd ad;
    private HostActivity host;

    @Before
    public void setUp() throws Exception {
        // The servers start before the repository exists. The ad server URL goes in a system
        // property, and the silent-server test overrides that property after setUp, which relies
        // on the URL being read when a request is made.
        mediator = new AdmediatorServer();
        mediator.start();
        garrera = new GarreraAdServer();
        System.setProperty("garrera.ads.url", garrera.start());
        host = Robolectric.buildActivity(HostActivity.class).setup().get();
        repository = new Repository(host.getApplication(), storage);
        // Registered before any load, so every transition, including the first LOADING, is
        // recorded.
        repository.addPlaceStatusChangeListener((place, status) -> statuses.add(place.getId() + " " + status));
        ad = repository.getAd();
    }

    @After
    public void tearDown() throws Exception {
        mediator.stop();
        garrera.shutdown();
        // Both properties are cleared so the next test does not reach a server that has already
        // stopped.
        System.clearProperty(AdmediatorServer.SETTING);
        System.clearProperty("garrera.ads.url");
    }

    /**
     * Polls at most 500 times, each time running everything queued on the main looper and then
     * sleeping 10 ms so server reply threads can post back; that is roughly five seconds of real
     * time. On timeout, the failure message prints the statuses and events collected so far.
     */
    private void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(statuses + " " + repository.events, done.getAsBoolean());
    }

    /**
     * Waits only until the place leaves LOADING, so it returns on LOADED and on FAILED alike;
     * callers assert which one they got.
     */
    private void load(String type, int id) throws InterruptedException {
        ad.load(host, type, id, false);
        await(() -> ad.getPlaceStatus(id) != FsAdPlace.PlaceStatus.LOADING);
    }

    @Test
    public void placeLoadsFromItsRotationAndPresents() throws Exception {
        load(FsAd.TYPE_INTERSTITIAL, 1);
        assertEquals(FsAdPlace.PlaceStatus.LOADED, ad.getPlaceStatus(1));
        // The first unit of place 1's rotation is expected to load. Presenting it walks through
        // OPENING, OPENED, REWARDED and CLOSED even though the place is an interstitial.
        assertEquals("admob-interstitial-1", ad.getPlace(1).getCurrentUnit().getBlockId());
        ad.present(1, host, null);
        await(() -> statuses.contains("1 CLOSED"));
        assertEquals(List.of("1 LOADING", "1 LOADED", "1 OPENING", "1 OPENED", "1 REWARDED", "1 CLOSED"), statuses);
        assertTrue(repository.events.contains("Place Loaded"));
    }

    @Test
    public void waterfallMovesToTheNextUnitWhenOneFails() throws Exception {
        load(FsAd.TYPE_INTERSTITIAL, 2);
        assertEquals(FsAdPlace.PlaceStatus.LOADED, ad.getPlaceStatus(2));
        // The first unit of place 2 fails, so the waterfall logs "Place Provider Failed" and
        // settles on the next unit, whose block id is checked.
        assertEquals("mopub-interstitial-2", ad.getPlace(2).getCurrentUnit().getBlockId());
        assertTrue(repository.events.contains("Place Provider Failed"));
    }

    @Test
    public void providerAndSuspendedPresentationTimeOut() throws Exception {
        // The server accepts the connection but never answers (NO_RESPONSE), so the provider's
        // request hangs until a timeout ends it.
        MockWebServer silent = new MockWebServer();
        silent.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE);
            }
        });
        System.setProperty("garrera.ads.url", silent.url("/ad.json").toString());
        ad.load(host, FsAd.TYPE_REWARDED, 3, false);
        // Presenting while the place is still LOADING suspends the presentation and shows the
        // host's loader.
        ad.present(3, host, null);
        // Waiting for the hung request fixes the point from which both timers count.
        await(() -> silent.getRequestCount() == 1);
        // Fifteen seconds of looper time are enough for both the provider timeout and the
        // suspended-presentation timeout to fire; the events below show that both fired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        await(() -> ad.getPlaceStatus(3) == FsAdPlace.PlaceStatus.LOADED);
        // After the provider times out, the rotation moves on and the place still loads, here with
        // block id 123456.
        assertEquals("123456", ad.getPlace(3).getCurrentUnit().getBlockId());
        assertTrue(repository.events.contains("Place Provider Time Over"));
        assertTrue(repository.events.contains("Place Suspended Time Over"));
        assertEquals(List.of("show loader", "hide loader"), host.calls);
        // The suspended presentation gave up before the place loaded: the loader was shown and
        // hidden once, and no OPENING status followed LOADED.
        assertEquals(List.of("3 LOADING", "3 LOADED"), statuses);
        silent.shutdown();
    }

    @Test
    public void emptyRotationFetchErrorAndUnknownUnitsFail() throws Exception {
        // Each of these places ends FAILED for a different reason; the four failure events below
        // are checked only for presence, not for order or for which place raised them.
        load(FsAd.TYPE_INTERSTITIAL, 4);
        load(FsAd.TYPE_INTERSTITIAL, 404);
        load(FsAd.TYPE_INTERSTITIAL, 5);
        load(FsAd.TYPE_INTERSTITIAL, 6);
        assertEquals(List.of("4 LOADING", "4 FAILED", "404 LOADING", "404 FAILED", "5 LOADING", "5 FAILED", "6 LOADING", "6 FAILED"), statuses);
        assertTrue(repository.events.contains("Place Failed Units queue empty"));
        assertTrue(repository.events.contains("Place Failed Fetch units onError"));
        assertTrue(repository.events.contains("Place Failed Unknown provider 99"));
        assertTrue(repository.events.contains("Place Failed Unknown admob type video"));
    }

    @Test
    public void unitsCacheIsReusedUnlessSwitchedOff() throws Exception {
        // Each round loads, presents and closes place 1. A single mediator request across two
        // rounds shows that the second load reused the cached units.
        for (int round = 0; round < 2; round++) {
            load(FsAd.TYPE_INTERSTITIAL, 1);
            ad.present(1, host, null);
            await(() -> ad.getPlaceStatus(1) == FsAdPlace.PlaceStatus.CLOSED);
        }
        assertEquals(1, mediator.getRequestCount());
        // The flag is written straight into storage and takes effect on the next load without
        // rebuilding anything, which shows the repository reads it at load time.
        storage.put("ad_disabled_cache", true);
        load(FsAd.TYPE_INTERSTITIAL, 1);
        assertEquals(FsAdPlace.PlaceStatus.LOADED, ad.getPlaceStatus(1));
        assertEquals(2, mediator.getRequestCount());
    }

    @Test
    public void presentationWhileLoadingIsQueued() throws Exception {
        ad.load(host, FsAd.TYPE_INTERSTITIAL, 1, false);
        // Presenting right after load, while still LOADING, queues the presentation; it runs once
        // the place has loaded.
        ad.present(1, host, null);
        await(() -> statuses.contains("1 CLOSED"));
        // Place 4 fails, so its queued presentation ends without opening, yet it still hides the
        // loader it showed.
        ad.load(host, FsAd.TYPE_INTERSTITIAL, 4, false);
        ad.present(4, host, null);
        // The place fails on the mediator's reply thread: wait until its queued presentation ends.
        await(() -> host.calls.size() == 4);
        assertEquals(FsAdPlace.PlaceStatus.FAILED, ad.getPlaceStatus(4));
        // Each queued presentation shows and hides the loader exactly once, whether the place
        // loaded or failed.
        assertEquals(List.of("show loader", "hide loader", "show loader", "hide loader"), host.calls);
        assertTrue(statuses.contains("1 OPENED"));
        assertTrue(repository.events.contains("Place Suspended Loaded"));
        assertTrue(repository.events.contains("Place Suspended Failed"));
    }

    @Test
    public void nativeUnitFillsItsLayoutInAContainer() throws Exception {
        load(FsAd.TYPE_NATIVE, 7);
        assertEquals(1, ad.getPlace(7).getCurrentUnit().getChildren().size());
        FrameLayout container = new FrameLayout(host);
        // A native ad presented into a plain container inflates its layout there, not in a new
        // screen. That is why the statuses below stop at OPENED and never reach CLOSED.
        ad.present(7, container, null);
        assertEquals("Title of admob-native-7", ((TextView) container.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Body of admob-native-7", ((TextView) container.findViewById(R.id.tvBody)).getText().toString());
        assertEquals(List.of("7 LOADING", "7 LOADED", "7 OPENING", "7 OPENED"), statuses);
    }

    @Test
    public void myTargetNativeLayoutsMissingAViewStillShow() throws Exception {
        load(FsAd.TYPE_NATIVE, 15);
        // The last argument is true, which load() does not offer, so this waits for the place
        // itself.
        ad.load(host, FsAd.TYPE_BANNER, 16, true);
        await(() -> ad.getPlaceStatus(16) == FsAdPlace.PlaceStatus.LOADED);
        Bundle layout = new Bundle();
        // The present calls must not fail when the chosen layout lacks a view the provider fills.
        // Both places reaching OPENED is the evidence.
        layout.putInt(FsMyTargetNativeProvider.LAYOUT_ID, R.layout.view_ad_mytarget_native_96); // no ivImage
        ad.present(15, new FrameLayout(host), layout);
        layout.putInt(FsMyTargetNativeProvider.LAYOUT_ID, R.layout.view_ad_admob_native_fullscreen); // no tvAge
        ad.present(16, new FrameLayout(host), layout);
        assertTrue(statuses.toString(), statuses.containsAll(List.of("15 OPENED", "16 OPENED")));
    }

    @Test
    public void moPubRewardedEventsReachTheProviderOfTheirUnit() throws Exception {
        load(FsAd.TYPE_REWARDED, 12);
        // Two rewarded places are loaded through the same provider type; presenting only 12 must
        // produce callbacks for 12 alone, while 13 stays at LOADED with no further statuses.
        load(FsAd.TYPE_REWARDED, 13);
        ad.present(12, host, null);
        await(() -> statuses.contains("12 CLOSED"));
        assertEquals(List.of("12 LOADING", "12 LOADED", "13 LOADING", "13 LOADED", "12 OPENING", "12 OPENED", "12 REWARDED", "12 CLOSED"), statuses);
    }

    @Test
    public void facebookRewardedClosedBeforeItCompletesIsNotRewarded() throws Exception {
        load(FsAd.TYPE_REWARDED, 14);
        ad.present(14, host, null);
        // what Audience Network reports when the video is closed after its impression, before it completes
        FsFacebookRewardedProvider video = (FsFacebookRewardedProvider) ad.getPlace(14).getCurrentProvider();
        video.onLoggingImpression(null);
        video.onRewardedVideoClosed();
        assertEquals(List.of("14 LOADING", "14 LOADED", "14 OPENING", "14 OPENED", "14 CLOSED"), statuses);
    }

    @Test
    public void nativeAdScreenPresentsAndReportsClosed() throws Exception {
        ad.load(host, FsAd.TYPE_BANNER, 11, true);
        await(() -> ad.getPlaceStatus(11) == FsAdPlace.PlaceStatus.LOADED);
        ad.present(11, host, null);
        // present goes through HostActivity.presentNativeAd, which starts NativeAdActivity; the
        // test builds that exact intent into a real screen.
        Intent intent = shadowOf(host).getNextStartedActivity();
        NativeAdActivity screen = Robolectric.buildActivity(NativeAdActivity.class, intent).setup().get();
        assertEquals("Title of facebook-native-11", ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
        // The close button both finishes the screen and reports the place as REWARDED then CLOSED.
        screen.findViewById(R.id.btnClose).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(List.of("11 LOADING", "11 LOADED", "11 OPENING", "11 OPENED", "11 REWARDED", "11 CLOSED"), statuses);
    }

    @Test
    public void adDebugScreenShowsTheLogAndWritesBothFlags() {
        ad.writeLog("label", "Debug title", "description");
        AdDebugActivity screen = Robolectric.buildActivity(AdDebugActivity.class).setup().get();
        ListView log = screen.findViewById(R.id.lvLog);
        // A log entry is shown as label, title and description joined by newlines.
        assertTrue(log.getAdapter().getItem(0).toString().contains("label\nDebug title\ndescription"));
        ((CheckBox) screen.findViewById(R.id.cbShowAdDebugButton)).performClick();
        ((CheckBox) screen.findViewById(R.id.cbDisableUnitsCache)).performClick();
        // Storage must hold exactly these two entries, so the screen wrote both flags and nothing
        // else; the repository then reads the cache flag back as disabled.
        assertEquals(Map.of("show_ad_debug_button", true, "ad_disabled_cache", true), storage);
        assertFalse(repository.getIsUnitsCacheEnabled());
    }

    @Test
    public void intentIsTrackedForMissingAndNotReadyPlaces() throws Exception {
        // Place 42 was never loaded, and place 4 loads to FAILED. Each trackIntent logs "Place
        // Intent" once, hence the count of two, plus one event naming why the place was not ready.
        repository.trackIntent(42);
        load(FsAd.TYPE_INTERSTITIAL, 4);
        repository.trackIntent(4);
        assertTrue(repository.events.containsAll(List.of("Place Intent", "Place Intent Not Initialized", "Place Intent Bad Status")));
        assertEquals(2, repository.events.stream().filter("Place Intent"::equals).count());
    }

    @Test
    public void garreraProvidersShowAndReward() throws Exception {
        load(FsAd.TYPE_INTERSTITIAL, 9);
        ad.present(9, host, null);
        // Presenting the interstitial starts InterstitialAdActivity. Building that intent,
        // finishing it and running it through pause, stop and destroy closes place 9.
        ActivityController<InterstitialAdActivity> screen =
                Robolectric.buildActivity(InterstitialAdActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        screen.get().finish();
        screen.pause().stop().destroy();
        // The rewarded video is rewarded only once the page's JavaScript interface reports
        // completion.
        load(FsAd.TYPE_REWARDED, 10);
        ad.present(10, host, null);
        InterstitialAdActivity video =
                Robolectric.buildActivity(InterstitialAdActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // what the ad page's script does when its video ends
        WebView webView = video.findViewById(me.garrera.ads.sdk.R.id.webview);
        ((VideoAdContainer) shadowOf(webView).getJavascriptInterface("GarreraAds")).onComplete();
        await(() -> statuses.contains("10 REWARDED"));
        // These providers report no OPENING status, and place 10 reports OPENED twice; the
        // sequence is asserted exactly.
        assertEquals(List.of("9 LOADING", "9 LOADED", "9 OPENED", "9 CLOSED", "10 LOADING", "10 LOADED", "10 OPENED", "10 OPENED", "10 REWARDED"), statuses);
    }
}
