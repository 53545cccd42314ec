/*
 * Checks StatRepository's install-referrer tracking, RoutingRepository's cookie domains, and that
 * signing in sets the access-token cookie for both origins. track() sets the referrer and clears
 * AmplitudeClient.RECORDED. It then runs tracking and idles the main looper, so that the identify
 * calls land before the list is returned. The "install_referrer_tracked" flag in persist lasts
 * across the calls within a test, and it decides whether a later track() records anything.
 */
package com.fs.boilerplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.CookieManager;

import com.amplitude.api.AmplitudeClient;
import com.android.installreferrer.api.InstallReferrerClient;
import com.fs.boilerplate.repository.RoutingRepository;
import com.fs.boilerplate.repository.StatRepository;
import com.fs.boilerplate.storage.SharedPreferencesStorage;
import com.fs.boilerplate.storage.Storage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RepositoriesTest {

    private final App app = (App) RuntimeEnvironment.getApplication();
    /**
     * Storage over the persist preferences, where the tests reset the tracked flag directly with
     * put.
     */
    private final Storage persist = new SharedPreferencesStorage(app, SharedPreferencesStorage.NAME_PERSIST);

    @After
    public void noReferrer() {
        // Clears the referrer after each test so that one test's value cannot reach the next.
        InstallReferrerClient.setInstallReferrer(null);
    }

    /** The user properties the install referrer gives, with the flag that it was tracked. */
    private List<String> track(String referrer) {
        InstallReferrerClient.setInstallReferrer(referrer);
        AmplitudeClient.RECORDED.clear();
        new StatRepository(app, persist).trackInstallReferrer();
        // The referrer answer arrives through the main looper, so it is idled before the recorded
        // list is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the recorded list itself rather than a copy, and the next track() clears it, so
        // each result is compared before track runs again.
        return AmplitudeClient.RECORDED;
    }

    private boolean tracked() {
        return persist.getBoolean("install_referrer_tracked", false);
    }

    @Test
    public void installReferrerParsing() {
        // The app started without a referrer from the store: nothing tracked, so a later start tries again.
        assertFalse(tracked());
        assertEquals(Collections.emptyList(), track(null));
        assertFalse(tracked());

        assertEquals(Arrays.asList("identify {\"utm_source\":\"store\"}", "identify {\"utm_medium\":\"cpc\"}"),
                track("utm_source=store&utm_medium=cpc"));
        assertTrue(tracked());
        // Once the flag is set, a new referrer records nothing.
        assertEquals(Collections.emptyList(), track("utm_source=again"));

        persist.put("install_referrer_tracked", false);
        // Of this URL's parameters, only utm_source=ads is identified; the bare flag, the non-utm
        // x=y=z and the empty utm_term give nothing.
        assertEquals(Arrays.asList("identify {\"utm_source\":\"ads\"}"),
                track("https://play.example/store?utm_source=ads&flag&x=y=z&utm_term="));
        persist.put("install_referrer_tracked", false);
        // An empty referrer records nothing but still sets the flag, unlike the null one above.
        assertEquals(Collections.emptyList(), track(""));
        assertTrue(tracked());
    }

    @Test
    public void cookieDomainsAreTheOriginsHosts() {
        RoutingRepository routing = new RoutingRepository(persist);
        assertEquals("api.sample.example", routing.getCookieApiDomain());
        assertEquals("app.sample.example", routing.getCookieWebViewDomain());

        routing.setApiOrigin("http://127.0.0.1:8080");
        routing.setWebViewOrigin(" https://stage.sample.example:8443 ");
        assertEquals("127.0.0.1", routing.getCookieApiDomain());
        assertEquals("stage.sample.example", routing.getCookieWebViewDomain());
    }

    @Test
    public void signingInKeepsTheAccessTokenCookieForBothOrigins() {
        app.routingRepository.setApiOrigin("http://127.0.0.1:8080");
        app.authRepository.login("7", "token-7", "refresh-7");

        assertEquals("access_token=token-7", CookieManager.getInstance().getCookie("https://app.sample.example/news"));
        assertEquals("access_token=token-7", CookieManager.getInstance().getCookie("http://127.0.0.1:8080/api"));
    }
}
