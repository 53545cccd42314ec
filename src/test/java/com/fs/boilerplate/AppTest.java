/*
 * Checks the App's startup wiring under Robolectric, where the runtime application is the App. The
 * component, API and ad manager must exist, the SDK classes' RECORDED lists must hold their
 * initialization calls, and the install referrer must reach analytics identify. A Unity load must
 * also reach FsUnityListener. It also checks MainActivity's first page load: the intent's path
 * joined to the origin, the auth and advertising id headers, and a fallback to the origin for a
 * value that would leave it. A last test checks that the push token reaches a local API server
 * once the user is signed in.
 */
package com.fs.boilerplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.amplitude.api.AmplitudeClient;
import com.android.installreferrer.api.InstallReferrerClient;
import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookSdk;
import com.fs.advertising.adapters.FsUnityListener;
import com.fs.boilerplate.ui.activity.MainActivity;
import com.fs.boilerplate.utils.LifecycleHandler;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.unity3d.ads.UnityAds;
import com.yandex.metrica.YandexMetrica;

import appapi.AppApiServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @BeforeClass
    public static void beforeTheAppStarts() {
        // Set once before any test, so the referrer is in place when the App starts up.
        InstallReferrerClient.setInstallReferrer("utm_source=store&utm_campaign=start");
    }

    @AfterClass
    public static void reset() {
        InstallReferrerClient.setInstallReferrer(null);
        AdvertisingIdClient.setAdvertisingId(null);
    }

    /**
     * Shared with the other app tests: polls at most 500 times, idling the main looper and
     * sleeping 10 ms between checks.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private final App app = (App) RuntimeEnvironment.getApplication();

    @Test
    public void buildsItsComponentAndStartsItsParts() throws Exception {
        assertSame(app, App.getContext());
        assertNotNull(App.getAppComponent());
        assertNotNull(app.appApiManager.getApi());
        assertNotNull(app.adRepository.getManager());
        assertTrue(YandexMetrica.RECORDED.contains("activate YOUR_METRICA_RELEASE_API_KEY"));
        assertTrue(YandexMetrica.RECORDED.contains("push init"));
        assertTrue(AmplitudeClient.RECORDED.contains("initialize YOUR_AMPLITUDE_API_KEY"));
        assertTrue(AppsFlyerLib.RECORDED.contains("start YOUR_APPSFLYER_DEV_KEY"));
        assertTrue(FacebookSdk.isInitialized());
        // The advertising id fetch and the referrer identify both finish asynchronously. The
        // referrer "utm_source=store&utm_campaign=start" must arrive as identify
        // {"utm_source":"store"}, so only utm_source is sent.
        await(() -> app.advIdRepository.getAdvId() != null
                && AmplitudeClient.RECORDED.contains("identify {\"utm_source\":\"store\"}"));

        // A one-element array lets the anonymous listener set a flag the test can read.
        boolean[] loaded = {false};
        FsUnityListener.getInstance().addLoadListener("rewardedVideo", new FsUnityListener.LoadListener() {
            @Override public void onLoaded() { loaded[0] = true; }
            @Override public void onFailed() { }
        });
        UnityAds.load("rewardedVideo");
        await(() -> loaded[0]);

        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        // A set-up activity is resumed, so the app must count as visible at that point.
        assertTrue(LifecycleHandler.isApplicationVisible());
        screen.pause().stop();
    }

    @Test
    public void mainActivityLoadsTheOriginWithHeadersAndOnlySameOriginPushUrls() throws Exception {
        // Set before MainActivity starts, because its first load must carry the Advertising-Id
        // header.
        AdvertisingIdClient.setAdvertisingId("ad-id-1");
        app.authRepository.login("7", "token-7", "refresh-7");

        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra(MainActivity.EXTRA_URL, "/news/5")).setup().get();
        ShadowWebView page = shadowOf(main.webView);
        await(() -> page.getLastLoadedUrl() != null);
        assertEquals("https://app.sample.example/news/5", page.getLastLoadedUrl());
        Map<String, String> headers = page.getLastAdditionalHttpHeaders();
        assertEquals("token-7", headers.get("X-OApi-Access-Token"));
        assertEquals("ad-id-1", headers.get("Advertising-Id"));

        MainActivity other = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra(MainActivity.EXTRA_URL, "@elsewhere.example/news/5")).setup().get();
        await(() -> shadowOf(other.webView).getLastLoadedUrl() != null);
        assertEquals("https://app.sample.example", shadowOf(other.webView).getLastLoadedUrl());
    }

    @Test
    public void pushSubscriptionReachesTheApiWhenSignedIn() throws Exception {
        AppApiServer api = new AppApiServer();
        // Points the app at the local server and rebuilds the API, so the push subscription
        // request goes there.
        app.routingRepository.setApiOrigin(api.start());
        app.appApiManager.createApi();
        app.authRepository.login("7", "token-7", "refresh-7");

        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> !api.tokens("7").isEmpty());
        String token = app.getSharedPreferences("com.kiss.cruise.persist", Context.MODE_PRIVATE).getString("fcm_token", null);
        // The token the app stored under fcm_token must be one the server received for user 7.
        assertTrue(api.tokens("7").contains(token));
        api.stop();
    }
}
