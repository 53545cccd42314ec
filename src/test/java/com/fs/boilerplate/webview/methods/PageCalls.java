package com.fs.boilerplate.webview.methods;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.fs.boilerplate.ui.activity.MainActivity;
import com.fs.boilerplate.webview.FsWebViewBridge;

import admediator.AdmediatorServer;
import appapi.AppApiServer;
import me.garrera.ads.server.GarreraAdServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The app as the start command starts it (servers of stubs/ on this machine, App, MainActivity),
 * and the page's part: calls through the bridge, and the scripts the app evaluates in the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageCalls.Page.class)
public abstract class PageCalls {
    /**
     * Every answer is a script of this form; answer() strips it and the closing parenthesis, so
     * "window.webviewBridgeJs.callback(1, {"a":1})" gives {"a":1}.
     */
    static final String CALLBACK = "window.webviewBridgeJs.callback(1, ";

    /** The WebView as Robolectric has it, keeping every script evaluated in the page. */
    @Implements(WebView.class)
    public static class Page extends ShadowWebView {
        /**
         * Scripts may be added from other threads while a test reads them; answer() holds the
         * list's lock to iterate, as a synchronized list requires.
         */
        static final List<String> SCRIPTS = Collections.synchronizedList(new ArrayList<>());

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            // super keeps the shadow's own behavior.
            super.evaluateJavascript(script, callback);
            SCRIPTS.add(script);
        }
    }

    /**
     * Static: the servers run once per class, and each test's app is pointed at them.
     */
    static AppApiServer api;
    static String apiOrigin;
    private static AdmediatorServer mediator;
    private static GarreraAdServer garrera;

    /** The app's parts, as the page's calls have them injected. */
    SetCredentials app;
    MainActivity main;

    /** Before the app starts: it reads the ad servers' settings as it starts. */
    @BeforeClass
    public static void startServers() throws Exception {
        api = new AppApiServer();
        apiOrigin = api.start();
        mediator = new AdmediatorServer();
        mediator.start();
        garrera = new GarreraAdServer();
        System.setProperty("garrera.ads.url", garrera.start());
    }

    @AfterClass
    public static void stopServers() throws Exception {
        api.stop();
        mediator.stop();
        garrera.shutdown();
        System.clearProperty(AdmediatorServer.SETTING);
        System.clearProperty("garrera.ads.url");
    }

    @Before
    public void startMain() throws Exception {
        app = new SetCredentials();
        // The origin is set before createApi, so the API is built against the local server.
        app.routingRepository.setApiOrigin(apiOrigin);
        app.appApiManager.createApi();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Calls are made only after the WebView has loaded a URL.
        await(() -> shadowOf(main.webView).getLastLoadedUrl() != null);
        // Start-up scripts are dropped so answer() sees only the test's.
        Page.SCRIPTS.clear();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms, about 5 s, then the assert fails.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page's call with callback id 1, its JSON params as the page's script sends them. */
    void call(String method, String params) {
        // Callback id 1 is the one CALLBACK looks for.
        bridge().invokeMethod(method, params, 1);
        idle();
    }

    FsWebViewBridge bridge() {
        return (FsWebViewBridge) shadowOf(main.webView).getJavascriptInterface("webviewBridgeNative");
    }

    /** What the call's callback brought to the page, waiting for it; null if nothing came. */
    String answer(String method, String params) throws InterruptedException {
        Page.SCRIPTS.clear();
        call(method, params);
        // Waits up to about 3 s, since an answer made off the main thread may come later.
        for (int i = 0; i < 300 && answer() == null; i++) {
            idle();
            Thread.sleep(10);
        }
        return answer();
    }

    static String answer() {
        synchronized (Page.SCRIPTS) {
            for (String script : Page.SCRIPTS) {
                if (script.startsWith(CALLBACK)) {
                    return script.substring(CALLBACK.length(), script.length() - 1);
                }
            }
        }
        return null;
    }
}
