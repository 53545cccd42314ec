// The start's host part, in place of a device: runs App and MainActivity in Robolectric with the
// server replacements of stubs/ on this machine, then plays the web page's part. Each line of the
// calls file (-Dcalls, default stubs/host/calls.txt: a method name and its JSON params) goes to the
// page's bridge as the page's JavaScript would send it; what the app does back is printed: scripts
// evaluated in the page, URLs loaded with their headers, activities started, toasts, notifications.
package com.fs.boilerplate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.fs.boilerplate.ui.activity.MainActivity;
import com.fs.boilerplate.webview.FsWebViewBridge;

import admediator.AdmediatorServer;
import appapi.AppApiServer;
import me.garrera.ads.server.GarreraAdServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppHost.Page.class)
public class AppHost {
    private static AppApiServer api;
    private static AdmediatorServer mediator;
    private static GarreraAdServer garrera;
    private static String apiOrigin;
    private static boolean printed;

    /** The WebView as Robolectric has it, printing what the app loads in it and evaluates in the page. */
    @Implements(WebView.class)
    public static class Page extends ShadowWebView {
        @Implementation
        @Override
        protected void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
            super.loadUrl(url, additionalHttpHeaders);
            print("load " + url + " " + additionalHttpHeaders);
        }

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            super.evaluateJavascript(script, callback);
            print("page " + script);
        }
    }

    private static void print(String line) {
        System.out.println(line);
        printed = true;
    }

    /** Runs before the app starts: the ad servers' settings are read as it starts. */
    @BeforeClass
    public static void startServers() throws Exception {
        api = new AppApiServer();
        apiOrigin = api.start();
        mediator = new AdmediatorServer();
        print("admediator.url " + mediator.start());
        garrera = new GarreraAdServer();
        System.setProperty("garrera.ads.url", garrera.start());
        print("garrera.ads.url " + System.getProperty("garrera.ads.url"));
    }

    @AfterClass
    public static void stopServers() throws Exception {
        api.stop();
        mediator.stop();
        garrera.shutdown();
        System.clearProperty(AdmediatorServer.SETTING);
        System.clearProperty("garrera.ads.url");
    }

    @Test
    public void run() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        // As the settings screen does: the API origin in persistent storage, then the API anew.
        app.routingRepository.setApiOrigin(apiOrigin);
        app.appApiManager.createApi();
        print("routing_origin_api " + apiOrigin);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(app);
        FsWebViewBridge bridge = (FsWebViewBridge) shadowOf(main.webView).getJavascriptInterface("webviewBridgeNative");
        int callbackId = 0;
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "stubs/host/calls.txt")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            int space = line.indexOf(' ');
            print("> " + line);
            bridge.invokeMethod(space < 0 ? line : line.substring(0, space),
                    space < 0 ? "{}" : line.substring(space + 1), ++callbackId);
            settle(app);
        }
    }

    /** Runs the main looper until the app has been quiet for half a second (ten seconds or so at most). */
    private static void settle(Context app) throws InterruptedException {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        int toasts = ShadowToast.shownToastCount();
        int shown = shadowOf(notifications).getAllNotifications().size();
        for (int quiet = 0, i = 0; quiet < 50 && i < 1000; quiet++, i++) {
            printed = false;
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                print("activity " + (started.getComponent() != null ? started.getComponent().getClassName()
                        : started.getAction() + " " + started.getData()) + (started.getExtras() == null ? "" : " " + started.getExtras()));
            }
            for (; toasts < ShadowToast.shownToastCount(); toasts++) {
                print("toast " + ShadowToast.getTextOfLatestToast());
            }
            for (; shown < shadowOf(notifications).getAllNotifications().size(); shown++) {
                Notification n = shadowOf(notifications).getAllNotifications().get(shown);
                print("notification " + n.extras.get(Notification.EXTRA_TITLE) + ": " + n.extras.get(Notification.EXTRA_TEXT));
            }
            if (printed) {
                quiet = 0;
            }
            Thread.sleep(10);
        }
    }
}
