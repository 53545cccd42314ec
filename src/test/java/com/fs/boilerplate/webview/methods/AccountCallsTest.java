/*
 * Tests the page's account bridge methods: get_api_origin, set_credentials, get_access_token,
 * logout, settings and login_google, plus their handling of missing or ill-typed params. It uses
 * app, main, api, call, answer and await from PageCalls; answer gives the reply the page receives
 * for a call. signIn waits until the API holds a push token for user 42, which logout must later
 * remove. loginGoogle follows the SocialAuth activity that main starts, returns RESULT_OK to its
 * sign-in request with code 666, and waits for the reply sent to the page.
 */
package com.fs.boilerplate.webview.methods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.CookieManager;

import com.amplitude.api.AmplitudeClient;
import com.fs.boilerplate.model.auth.SocialAuth;
import com.fs.boilerplate.network.AppApi;
import com.fs.boilerplate.ui.activity.MainActivity;
import com.fs.boilerplate.ui.activity.SettingsActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.yandex.metrica.YandexMetrica;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

public class AccountCallsTest extends PageCalls {
    /**
     * Credentials for user 42, which tests match against the repository, the cookies, the API
     * tokens and the analytics user ids.
     */
    private static final String CREDENTIALS = "{\"user_id\": \"42\", \"access_token\": \"access-42\", \"refresh_token\": \"refresh-42\"}";

    @After
    public void signedOutOfGoogle() {
        // Clears the Google account after each test, since the tests set it.
        GoogleSignIn.setSignedInAccount(null);
    }

    private String cookies(String origin) {
        // String.valueOf turns a missing cookie into the text "null", which the logout test
        // compares against.
        return String.valueOf(CookieManager.getInstance().getCookie(origin));
    }

    /** Signs in as the page does, and waits for the push token to reach the API. */
    private void signIn() throws InterruptedException {
        call("set_credentials", CREDENTIALS);
        // The push token reaches the API asynchronously, so this waits until user 42 has one.
        await(() -> !api.tokens("42").isEmpty());
    }

    /** login_google as far as the sign-in stand-in's result, which SocialAuth's activity gets. */
    private String loginGoogle(String params) throws InterruptedException {
        call("login_google", params);
        Intent started = shadowOf(main).getNextStartedActivity();
        // SocialAuthActivity is built from the very intent that main started, so it receives the
        // same extras.
        Activity auth = Robolectric.buildActivity(SocialAuth.SocialAuthActivity.class, started).setup().get();
        ShadowActivity.IntentForResult signIn = shadowOf(auth).getNextStartedActivityForResult();
        assertEquals(666, signIn.requestCode);
        // Clears the collected scripts so that answer() can only see the reply to this result.
        Page.SCRIPTS.clear();
        shadowOf(auth).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent());
        await(() -> answer() != null);
        // The sign-in activity finishes once it has answered.
        assertTrue(auth.isFinishing());
        return answer();
    }

    @Test
    public void apiOriginIsTheStoredOne() throws Exception {
        assertEquals("{ api_url: \"" + apiOrigin + "\" }", answer("get_api_origin", "{}"));
    }

    @Test
    public void setCredentialsSignsIn() throws Exception {
        // The API client is taken before sign-in, so the test can show that signing in replaces
        // it.
        AppApi before = app.appApiManager.getApi();
        YandexMetrica.RECORDED.clear();
        signIn();
        assertEquals("42 access-42 refresh-42", app.authRepository.getUserId() + " "
                + app.authRepository.getAccessToken() + " " + app.authRepository.getRefreshToken());
        assertTrue(cookies("https://app.sample.example").contains("access_token=access-42"));
        assertTrue(cookies(apiOrigin).contains("access_token=access-42"));
        assertNotSame(before, app.appApiManager.getApi());
        // The access token goes neither to the device log nor into a URL.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(item -> item.msg.contains("access-42")));
        // The request list is the failure message, so a failing run shows which request carried
        // the token.
        assertTrue(api.requests().toString(), api.requests().stream().noneMatch(line -> line.contains("access-42")));
        assertTrue(YandexMetrica.RECORDED.contains("userProfileID 42"));
        assertTrue(AmplitudeClient.RECORDED.contains("userId 42"));
        // The ad mediation's user id: ad events tell of it.
        call("intent_ad", "{\"place_id\": 99}");
        // The newest analytics event, the one from intent_ad, carries User Id 42.
        assertTrue(YandexMetrica.RECORDED.get(YandexMetrica.RECORDED.size() - 1).contains("\"User Id\":\"42\""));
    }

    @Test
    public void accessTokenIsTheSignedInOne() throws Exception {
        // While signed out, the token is answered as an unquoted null.
        assertEquals("{ access_token: null}", answer("get_access_token", "{}"));
        call("set_credentials", CREDENTIALS);
        assertEquals("{ access_token: \"access-42\"}", answer("get_access_token", "{}"));
    }

    @Test
    public void logoutUnsubscribesPushAndSignsOut() throws Exception {
        signIn();
        assertEquals("{ \"success\": true }", answer("logout", "{}"));
        // Removing the push token is asynchronous, so the test waits for the API to hold none for
        // 42.
        await(() -> api.tokens("42").isEmpty());
        assertNull(app.authRepository.getUserId());
        assertEquals("null", cookies("https://app.sample.example"));
        assertEquals("{ access_token: null}", answer("get_access_token", "{}"));
    }

    @Test
    public void settingsOpensAndItsResultOkRestartsTheMainScreen() {
        call("settings", "{}");
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        // The settings screen is started for a result with request code 2.
        assertEquals(2, settings.requestCode);
        assertEquals(SettingsActivity.class.getName(), settings.intent.getComponent().getClassName());

        // RESULT_OK finishes main, and after a delay the application starts MainActivity again.
        shadowOf(main).receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertTrue(main.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
    }

    @Test
    public void loginGoogleNotSignedIn() throws Exception {
        // With no signed-in Google account, the page gets {error:1}.
        assertEquals("{error:1}", loginGoogle("{}"));
    }

    @Test
    public void loginGoogleAnswersTheAccountsFields() throws Exception {
        GoogleSignIn.setSignedInAccount(new GoogleSignInAccount("g-1", "id-token-1", "ann@example.com", "Ann",
                Uri.parse("https://example.com/ann.png")));
        // With a server_client_id, the reply includes the id token as "token" along with the id,
        // email, name and avatar.
        JSONObject account = new JSONObject(loginGoogle("{\"server_client_id\": \"server-1\"}"));
        assertEquals("g-1 id-token-1 ann@example.com Ann https://example.com/ann.png", account.getString("id") + " "
                + account.getString("token") + " " + account.getString("email") + " " + account.getString("name")
                + " " + account.getString("avatar"));
    }

    @Test
    public void missingOrIllTypedParams() throws Exception {
        // Without a server_client_id no id token is asked for, so none comes.
        GoogleSignIn.setSignedInAccount(new GoogleSignInAccount("g-1", "id-token-1", "ann@example.com", "Ann", null));
        // The account's null photo also leaves avatar out of the reply.
        assertEquals("{\"name\":\"Ann\",\"id\":\"g-1\",\"email\":\"ann@example.com\"}", loginGoogle("{}"));
        // Logging out signed out still answers success.
        assertEquals("{ \"success\": true }", answer("logout", "{}"));
        // set_credentials takes any value as text and a missing one as "", and signs in with that.
        call("set_credentials", "{\"user_id\": 42}");
        // The number 42 is taken as the text "42", and the missing tokens as empty strings.
        assertEquals("42", app.authRepository.getUserId());
        assertEquals("{ access_token: \"\"}", answer("get_access_token", "{}"));
        // Without a callback id nothing answers.
        Page.SCRIPTS.clear();
        bridge().invokeMethod("get_access_token", "{}", 0);
        bridge().invokeMethod("get_api_origin", "{}", 0);
        bridge().invokeMethod("logout", "{}", 0);
        idle();
        assertTrue(Page.SCRIPTS.isEmpty());
        // Even with no callback, logout still signs the user out.
        assertNull(app.authRepository.getUserId());
    }
}
