/*
 * Drives MainActivity under Robolectric to test the loader, timer cleanup on destroy, back
 * presses, the network error view, pause and resume events, and the ad debug button. setUp builds
 * and resumes the activity and waits for its first page load. call() invokes a bridge method the
 * way the page would, through the interface registered as "webviewBridgeNative", and then idles
 * the main looper. Events sent to the page are checked through the shadow web view's last
 * evaluated JavaScript.
 */
package com.fs.boilerplate.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.webkit.WebViewClient;

import com.fs.advertising.ui.activity.AdDebugActivity;
import com.fs.boilerplate.R;
import com.fs.boilerplate.webview.FsWebViewBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ShadowWebView page;

    @Before
    public void setUp() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The web view's shadow records loaded URLs, evaluated scripts and registered JavaScript
        // interfaces.
        page = shadowOf(activity.webView);
        await(() -> page.getLastLoadedUrl() != null);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times, idling the main looper and sleeping 10 ms each pass, which allows
        // about five seconds for work on other threads. The final assert turns a timeout into a
        // failure.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private void call(String method, String json) {
        ((FsWebViewBridge) page.getJavascriptInterface("webviewBridgeNative")).invokeMethod(method, json, 0);
        // Runs the work the bridge posted to the main thread before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loaderRunsAndHides() throws Exception {
        assertEquals(View.VISIBLE, activity.rlLoader.getVisibility());
        // Progress advances on a timer thread, so the test waits until it passes 10.
        await(() -> activity.kcProgress.getProgress() > 10);
        assertTrue(activity.tvLoader.getText().toString().matches("(Connecting|Loading|Preparing)\\.\\.\\."));

        call("hide_loader", "{}");
        // hide_loader sets the bar to 100 and shows Ready at once, but the loader view is only
        // removed after a delay.
        assertEquals(100, activity.kcProgress.getProgress());
        assertEquals("Ready...", activity.tvLoader.getText().toString());
        // Moves the main looper clock on by 500 ms to reach the delayed hide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, activity.rlLoader.getVisibility());
    }

    @Test
    public void theLoadersTimerEndsWithTheScreen() throws Exception {
        // Timer threads from other tests may still be alive, so the count is taken first and
        // destroy must end exactly one of them.
        long running = timers();
        controller.pause().stop().destroy();
        await(() -> timers() == running - 1);
    }

    /** The live threads of java.util.Timer, which the loader's progress runs on. */
    private static long timers() {
        // Matches the "Timer-" prefix that java.util.Timer gives its threads by default.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void backTwiceWarnsThreeTimesFinishes() {
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // The first back press goes to the page as go_back instead of leaving.
        assertEquals("window.webviewBridgeJs.invokeMethod('go_back');", page.getLastEvaluatedJavascript());
        activity.onBackPressed();
        // The second press only warns, and the third finishes the activity.
        assertEquals("Press back to exit", ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void networkErrorShowsTheErrorViewAndRetryReloads() throws Exception {
        String failing = "https://app.sample.example/profile";
        // Reports a host-lookup failure for this URL through the activity's own web view client.
        page.getWebViewClient().onReceivedError(activity.webView, WebViewClient.ERROR_HOST_LOOKUP, "host lookup", failing);
        assertEquals(View.VISIBLE, activity.rlNetworkError.getVisibility());

        activity.findViewById(R.id.btnRetry).performClick();
        assertEquals(View.GONE, activity.rlNetworkError.getVisibility());
        // Retry reloads the URL that failed, not the start page.
        await(() -> failing.equals(page.getLastLoadedUrl()));
    }

    @Test
    public void pauseAndResumeReachThePage() {
        controller.pause();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("window.webviewBridgeJs.invokeMethod('on_pause');", page.getLastEvaluatedJavascript());
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("window.webviewBridgeJs.invokeMethod('on_resume');", page.getLastEvaluatedJavascript());
    }

    @Test
    public void debugButtonFollowsItsFlag() {
        // The debug button starts hidden while the flag is unset.
        assertEquals(View.GONE, activity.mBtnAdvDebug.getVisibility());
        RuntimeEnvironment.getApplication().getSharedPreferences("com.kiss.cruise.persist", Context.MODE_PRIVATE)
                .edit().putBoolean(AdDebugActivity.FLAG_SHOW_AD_DEBUG_BUTTON, true).commit();
        // The flag is read on resume, so a pause and resume applies the change.
        controller.pause().resume();
        assertEquals(View.VISIBLE, activity.mBtnAdvDebug.getVisibility());

        activity.mBtnAdvDebug.performClick();
        // ButterKnife takes clicks again once the main looper has run
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AdDebugActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
