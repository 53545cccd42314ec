// The start's host part, in place of a device: runs App and MainActivity in Robolectric with the
// server replacements of stubs/ on this machine, then plays the web page's part. Each line of the
// calls file (-Dcalls, default stubs/host/calls.txt: a method name and its JSON params) goes to the
// page's bridge as the page's JavaScript would send it, and a line `back` presses the back button of
// the activity on top. What the app does back is printed: scripts evaluated in the page, URLs loaded
// with their headers, activities started, toasts, notifications. Between lines the main looper runs
// with its clock moving; an activity that the app starts in its own process is created and shown
// over the one below, which is paused until it finishes.
package com.fs.boilerplate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.Toast;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppHost.Page.class, AppHost.Toasts.class, AppHost.Notifications.class})
public class AppHost {
    /** The activities on screen, the top one first. */
    private static final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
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

    /** Toasts as Robolectric has them, printing each as it is shown. */
    @Implements(Toast.class)
    public static class Toasts extends ShadowToast {
        @Implementation
        @Override
        protected void show() {
            super.show();
            print("toast " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Notifications as Robolectric has them, printing each as it is posted. */
    @Implements(NotificationManager.class)
    public static class Notifications extends ShadowNotificationManager {
        @Implementation
        @Override
        protected void notify(String tag, int id, Notification n) {
            super.notify(tag, id, n);
            print("notification " + n.extras.get(Notification.EXTRA_TITLE) + ": " + n.extras.get(Notification.EXTRA_TEXT));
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

        screens.push(Robolectric.buildActivity(MainActivity.class).setup());
        MainActivity main = (MainActivity) screens.peek().get();
        settle();
        FsWebViewBridge bridge = (FsWebViewBridge) shadowOf(main.webView).getJavascriptInterface("webviewBridgeNative");
        int callbackId = 0;
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "stubs/host/calls.txt")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            int space = line.indexOf(' ');
            print("> " + line);
            if (line.equals("back")) {
                screens.peek().get().onBackPressed();
            } else {
                bridge.invokeMethod(space < 0 ? line : line.substring(0, space),
                        space < 0 ? "{}" : line.substring(space + 1), ++callbackId);
            }
            settle();
        }
    }

    /**
     * Runs the main looper, its clock moving 100 ms a turn, until the app has been quiet for five
     * seconds of its time (a hundred seconds at most); shows the activities it starts and ends those
     * that finish.
     */
    private static void settle() throws InterruptedException {
        for (int quiet = 0, i = 0; quiet < 50 && i < 1000; quiet++, i++) {
            printed = false;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                print("activity " + (started.getComponent() != null ? started.getComponent().getClassName()
                        : started.getAction() + " " + started.getData()) + (started.getExtras() == null ? "" : " " + started.getExtras()));
                show(started);
            }
            ActivityController<? extends Activity> top = screens.peek();
            if (top != null && top.get().isFinishing()) {
                screens.pop().pause().stop().destroy();
                if (screens.peek() != null) {
                    screens.peek().resume();
                }
            }
            if (printed) {
                quiet = 0;
            }
            Thread.sleep(10);
        }
    }

    /** Creates and shows an activity of the app's own process; others (a browser, another process) stay recorded. */
    private static void show(Intent started) {
        ResolveInfo resolved = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(started, 0);
        if (resolved == null || !resolved.activityInfo.packageName.equals(resolved.activityInfo.processName)) {
            return;
        }
        try {
            Class<? extends Activity> type = Class.forName(resolved.activityInfo.name).asSubclass(Activity.class);
            if (screens.peek() != null) {
                screens.peek().pause();
            }
            screens.push(Robolectric.buildActivity(type, started).setup());
        } catch (ClassNotFoundException e) {
            print("activity not found " + e.getMessage());
        }
    }
}
