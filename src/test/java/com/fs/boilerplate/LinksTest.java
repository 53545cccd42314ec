/*
 * Hands URLs straight to the WebViewClient's shouldOverrideUrlLoading, as the WebView would for a
 * link, and checks where each one goes. A link either loads in the same WebView, with the access
 * token header when signed in, or leaves through an ACTION_VIEW intent while the page stays put.
 * setUp registers a browser activity for http, https and mailto so those intents have somewhere to
 * resolve. Error links are covered too: an errorCode fragment signs the user out, clears cookies
 * and restarts MainActivity, while error pages with code 401 or 403 record an analytics event and
 * clear the WebView's cache and history.
 */
package com.fs.boilerplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.webkit.CookieManager;

import com.fs.boilerplate.ui.activity.MainActivity;
import com.yandex.metrica.YandexMetrica;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** Links the page follows, as the WebView hands them to FsWebViewClient. */
@RunWith(RobolectricTestRunner.class)
public class LinksTest {

    private final App app = (App) RuntimeEnvironment.getApplication();
    private MainActivity main;
    private ShadowWebView page;

    @Before
    public void setUp() throws Exception {
        // A browser on the device.
        ComponentName browser = new ComponentName("org.browser", "org.browser.Main");
        // Registers an activity that answers ACTION_VIEW for http, https and mailto, so outside
        // links have an activity to resolve to.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        filter.addDataScheme("mailto");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, filter);

        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        page = shadowOf(main.webView);
        // The first load must finish so later checks can compare against a known last URL.
        AppTest.await(() -> page.getLastLoadedUrl() != null);
    }

    private void follow(String url) {
        // Every link must be overridden; the app then loads it itself or starts another activity.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(main.webView, url));
    }

    private void assertLoadsInTheApp(String url) throws Exception {
        follow(url);
        AppTest.await(() -> url.equals(page.getLastLoadedUrl()));
        // Staying in the app means the URL became the last load and no activity was started.
        assertNull(url, shadowOf(main).getNextStartedActivity());
    }

    private void assertOpensOutside(String url) {
        String loaded = page.getLastLoadedUrl();
        follow(url);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(url, Intent.ACTION_VIEW, started.getAction());
        assertEquals(url, started.getDataString());
        // Leaving means the started VIEW intent carries exactly the URL and the page did not
        // reload.
        assertEquals(loaded, page.getLastLoadedUrl());
    }

    @Test
    public void aSameOriginLinkLoadsInTheAppWithTheTokenHeader() throws Exception {
        app.authRepository.login("7", "token-7", "refresh-7");
        assertLoadsInTheApp("https://app.sample.example/profile");
        assertEquals("token-7", page.getLastAdditionalHttpHeaders().get("X-OApi-Access-Token"));
    }

    @Test
    public void routingRules() throws Exception {
        // In the app: https paths on the origin, including an error page with code 404, oauth
        // paths on the listed hosts, and one host for any path.
        assertLoadsInTheApp("https://app.sample.example/news/1?page=2");
        assertLoadsInTheApp("https://app.sample.example/oauth/callback");
        assertLoadsInTheApp("https://social.example/oauth/authorize");
        assertLoadsInTheApp("https://id.social.example/oauth/authorize");
        assertLoadsInTheApp("https://login.staging.example/oauth2/token");
        assertLoadsInTheApp("https://token.social.example/anything");
        assertLoadsInTheApp("https://app.sample.example/error/?code=404");

        // Outside: the #externalRedirect fragment even on the origin, other hosts, plain http to
        // the origin, a non-oauth path, a lookalike host, mailto, and errorCode on another host.
        assertOpensOutside("https://app.sample.example/terms#externalRedirect");
        assertOpensOutside("https://elsewhere.example/news/1");
        assertOpensOutside("http://app.sample.example/news/1");
        assertOpensOutside("https://social.example/login");
        assertOpensOutside("https://notsocial.example/oauth/authorize");
        assertOpensOutside("mailto:help@sample.example");
        assertOpensOutside("https://elsewhere.example/?errorCode=1");
    }

    @Test
    public void anErrorCodeLinkSignsOutAndRestarts() {
        app.authRepository.login("7", "token-7", "refresh-7");
        // An errorCode fragment on the origin signs out, clears the origin's cookies, starts a
        // fresh MainActivity and finishes this one.
        follow("https://app.sample.example/#errorCode=401");

        assertFalse(app.authRepository.isAuthorized());
        assertNull(CookieManager.getInstance().getCookie("https://app.sample.example"));
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void errorPagesWith401Or403ClearTheCacheInstead() {
        String loaded = page.getLastLoadedUrl();
        // Unlike code 404, which loads in the app, codes 403 and 401 record an event and clear the
        // WebView state; the page does not change and no activity is started.
        follow("https://app.sample.example/error/?code=403");
        assertTrue(YandexMetrica.RECORDED.contains("event HTTP_ERROR_CODE_FORBIDDEN"));
        assertTrue(page.wasClearCacheCalled() && page.didClearCacheIncludeDiskFiles() && page.wasClearHistoryCalled());
        follow("https://app.sample.example/error/?code=401");
        assertTrue(YandexMetrica.RECORDED.contains("event HTTP_ERROR_CODE_UNAUTHORIZED"));
        assertEquals(loaded, page.getLastLoadedUrl());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
