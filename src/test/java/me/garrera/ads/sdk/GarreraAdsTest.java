/*
 * Robolectric tests that drive the ad containers end to end against a local GarreraAdServer, whose
 * address setUp puts in the garrera.ads.url system property before each test and tearDown removes.
 * Every AdEvents callback appends a short word to the shared events list, so tests assert on the
 * exact order and text of the callbacks. The await helper polls that list, or the server's
 * recorded tracker calls and requests, while running the main looper. showAd loads, waits for the
 * load and calls show, then builds the InterstitialAdActivity from the intent that show started,
 * because Robolectric records started activities without launching them.
 */
package me.garrera.ads.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.google.android.gms.location.FusedLocationProviderClient;

import me.garrera.ads.server.GarreraAdServer;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class GarreraAdsTest {

    private static final String PUBLISHER = "YOUR_GARRERA_PUBLISHER_ID";

    /**
     * Callbacks in arrival order, e.g. [load, show, close]; a failure adds "fail " followed by its
     * message.
     */
    private final List<String> events = new ArrayList<>();
    private GarreraAdServer server;
    private Activity activity;

    private final AdEvents adEvents = new AdEvents() {
        @Override public void onLoad() { events.add("load"); }
        @Override public void onFail(String message) { events.add("fail " + message); }
        @Override public void onShow() { events.add("show"); }
        @Override public void onClose() { events.add("close"); }
        @Override public void onComplete() { events.add("complete"); }
    };

    @Before
    public void setUp() throws Exception {
        server = new GarreraAdServer();
        System.setProperty("garrera.ads.url", server.start());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("garrera.ads.url");
        server.shutdown();
    }

    /**
     * Tries up to 500 times, idling the main looper so that posted callbacks run and then sleeping
     * 10 ms for background work, which is about five seconds at most; the final check fails with
     * the events seen so far as its message.
     */
    private void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(events.toString(), done.getAsBoolean());
    }

    private ActivityController<InterstitialAdActivity> showAd(AdContainer ad) throws InterruptedException {
        ad.load(adEvents);
        await(() -> events.contains("load"));
        ad.show();
        // The intent that show started on the host activity is read back from the activity's
        // shadow, and the ad activity is then built from it by hand.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(InterstitialAdActivity.class, intent).setup();
    }

    @Test
    public void interstitialLoadsShowsTracksAndCloses() throws Exception {
        InterstitialAdContainer ad = new InterstitialAdContainer(activity, PUBLISHER, "garrera-interstitial");
        ActivityController<InterstitialAdActivity> controller = showAd(ad);
        WebView webView = controller.get().findViewById(R.id.webview);
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("https://garrera.example/landing"));
        assertEquals(List.of("load", "show"), events);
        await(() -> server.trackerCalls().contains("/track/view/garrera-interstitial"));

        // Calling the web view client as the page would on a link tap should open the link in an
        // outside ACTION_VIEW activity and send a click tracker call.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://garrera.example/landing");
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        await(() -> server.trackerCalls().contains("/track/click/garrera-interstitial"));

        View close = controller.get().findViewById(R.id.close);
        // Advancing the main looper's clock by three seconds lets the close button's delayed
        // appearance run before its visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        controller.pause().stop().destroy();
        assertEquals(List.of("load", "show", "close"), events);
        assertFalse(ad.isLoaded());

        // A closed ad is no longer loaded, so the same container may load again, and the fourth
        // event must then be a second load.
        ad.load(adEvents);
        await(() -> events.size() == 4);
        assertEquals("load", events.get(3));
    }

    @Test
    public void rewardedVideoReportsComplete() throws Exception {
        VideoAdContainer ad = new VideoAdContainer(activity, PUBLISHER, "garrera-rewarded");
        WebView webView = showAd(ad).get().findViewById(R.id.webview);
        // The rewarded video screen shows the sound control, a view in the same parent as the web
        // view.
        assertEquals(View.VISIBLE, ((View) webView.getParent()).findViewById(R.id.sound).getVisibility());
        // what the ad page's script does when its video ends
        ((VideoAdContainer) shadowOf(webView).getJavascriptInterface("GarreraAds")).onComplete();
        await(() -> events.contains("complete"));
    }

    @Test
    public void unknownUnitFailsWithServerMessage() throws Exception {
        new InterstitialAdContainer(activity, PUBLISHER, "no-such-unit").load(adEvents);
        await(() -> !events.isEmpty());
        // Exactly one event is expected: the failure carries the server's message word for word.
        assertEquals(List.of("fail No ad unit no-such-unit for publisher " + PUBLISHER + "."), events);
    }

    @Test
    public void wrongContainerTypeFails() throws Exception {
        new InterstitialAdContainer(activity, PUBLISHER, "garrera-rewarded").load(adEvents);
        await(() -> !events.isEmpty());
        assertEquals(List.of("fail Container and ad type mismatch. Either unitID is setup for different ad type or you used wrong container to display this ad."), events);
    }

    @Test
    public void aContainerIsOnTheEventBusOnlyWhileItsAdShows() throws Exception {
        InterstitialAdContainer ad = new InterstitialAdContainer(activity, PUBLISHER, "garrera-interstitial");
        ad.load(adEvents);
        await(() -> events.contains("load"));
        // The container has loaded but has not been shown, so it must not be registered on the
        // default EventBus.
        assertFalse(EventBus.getDefault().isRegistered(ad));
    }

    @Test
    public void theRequestsGeoIsTheLocationOfItsOwnLoad() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location("test");
        here.setLatitude(55.75);
        FusedLocationProviderClient.setLastLocation(here);
        InterstitialAdContainer ad = new InterstitialAdContainer(activity, PUBLISHER, "no-such-unit");
        ad.load(adEvents);
        // Both loads are for an unknown unit, so each ends in a single fail event, yet each
        // request still reaches the server and is recorded in asks().
        await(() -> events.size() == 1);
        FusedLocationProviderClient.setLastLocation(null);
        ad.load(adEvents);
        await(() -> events.size() == 2);
        // The first request carries the exact latitude that was set before it, and the second,
        // made after the last location was cleared, has no geo key at all.
        assertEquals(55.75, server.asks().get(0).getJSONObject("geo").getDouble("latitude"), 0);
        assertFalse(server.asks().get(1).has("geo"));
    }

    @Test
    public void showBeforeLoadAndSecondLoadThrow() {
        InterstitialAdContainer ad = new InterstitialAdContainer(activity, PUBLISHER, "garrera-interstitial");
        assertThrows(GarreraAdsException.class, ad::show);
        ad.load(adEvents);
        // Loading again before the first load has finished throws at once.
        assertThrows(GarreraAdsException.class, () -> ad.load(adEvents));
    }
}
