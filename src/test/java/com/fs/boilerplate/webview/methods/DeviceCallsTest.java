/*
 * Drives the page's device calls through the bridge against the running MainActivity. Each test
 * checks the effect on the activity, its window, the vibrator, the intents it started, its toasts,
 * or the answer sent to the page. softInputMode and vibrated read back the window's soft input
 * mode and the vibrator's last duration. The update state of AppUpdateManager is cleared after
 * each test, so an update one test makes available does not reach the next. The last test covers
 * params that are missing, not JSON or of the wrong type, and a call with no callback id.
 */
package com.fs.boilerplate.webview.methods;

import static android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
import static android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;

import com.fs.boilerplate.R;
import com.google.android.play.core.appupdate.AppUpdateManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Locale;

public class DeviceCallsTest extends PageCalls {

    @After
    public void noUpdate() {
        AppUpdateManager.clearUpdate();
    }

    private int softInputMode() {
        // Read from the window's current attributes, so it reflects the last set_soft_input_mode
        // that took effect.
        return main.getWindow().getAttributes().softInputMode;
    }

    private long vibrated(String params) {
        call("vibrate", params);
        // The shadow vibrator reports the duration of the last vibration, so each call's result is
        // read right after it.
        return shadowOf((Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
    }

    @Test
    public void noWayBackRunsOnTheScreenAndAnswersNothing() {
        call("no_way_back", "{}");
        assertFalse(main.isFinishing());
        assertNull(answer());
    }

    @Test
    public void loaderShowsAndHides() {
        View loader = main.findViewById(R.id.rlLoader);
        call("hide_loader", "{}");
        // Advances the main looper 500 ms, so that anything hide_loader posted with a delay up to
        // that time has run before visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, loader.getVisibility());
        call("show_loader", "{}");
        // show_loader takes effect on the idle after the call, with no extra wait.
        assertEquals(View.VISIBLE, loader.getVisibility());
    }

    @Test
    public void uiHidesAndShows() {
        call("hide_ui", "{}");
        // hide_ui sets exactly these three flags; show_ui brings them back to
        // SYSTEM_UI_FLAG_VISIBLE, which is 0.
        assertEquals(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION,
                main.getWindow().getDecorView().getSystemUiVisibility());
        call("show_ui", "{}");
        assertEquals(View.SYSTEM_UI_FLAG_VISIBLE, main.getWindow().getDecorView().getSystemUiVisibility());
    }

    @Test
    public void vibratesForTheDuration() {
        assertEquals(300, vibrated("{\"duration\": 300}"));
    }

    @Test
    public void softInputModeFollowsTheFlags() {
        call("set_soft_input_mode", "{\"adjust_pan\": true}");
        assertEquals(SOFT_INPUT_ADJUST_PAN, softInputMode());
        // With both flags true, resize wins over pan.
        call("set_soft_input_mode", "{\"adjust_resize\": true, \"adjust_pan\": true}");
        assertEquals(SOFT_INPUT_ADJUST_RESIZE, softInputMode());
    }

    @Test
    public void showAppInStoreOpensTheStorePage() {
        call("show_app_in_store", "{}");
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store page's id is the app's package name.
        assertEquals("https://play.google.com/store/apps/details?id=com.fs.boilerplate", store.getDataString());
    }

    @Test
    public void forceUpdateStartsTheFlowOnlyWithAnUpdate() {
        call("ask_force_update", "{}");
        // With no update available, no activity is started for a result.
        assertNull(shadowOf(main).getNextStartedActivityForResult());

        // An immediate update is available, though not downloaded.
        AppUpdateManager.setUpdateAvailable(true, false);
        call("ask_force_update", "{}");
        ShadowActivity.IntentForResult flow = shadowOf(main).getNextStartedActivityForResult();
        // The flow is started with request code 1 and a market URL for the app's package.
        assertEquals(1, flow.requestCode);
        assertEquals("market://details?id=com.fs.boilerplate", flow.intent.getDataString());
        // Handing RESULT_OK back for that intent makes the activity show its confirmation toast.
        shadowOf(main).receiveResult(flow.intent, Activity.RESULT_OK, null);
        assertEquals("Приложение обновлено", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void localeIsTheDevicesOne() throws Exception {
        JSONObject locale = new JSONObject(answer("get_locale", "{}"));
        // With Locale.US as the default, country names come in English and in Russian.
        assertEquals("United States", locale.getString("country_name_en"));
        assertEquals("Соединенные Штаты", locale.getString("country_name_ru"));
        assertEquals("US USA en eng", locale.getString("country_iso2") + " " + locale.getString("country_iso3")
                + " " + locale.getString("language_iso2") + " " + locale.getString("language_iso3"));
        // A region with no three-letter code still answers.
        Locale.setDefault(new Locale("es", "419"));
        try {
            assertEquals("419", new JSONObject(answer("get_locale", "{}")).getString("country_iso2"));
        } finally {
            // In finally, so a failed assertion still puts back the US default that the other
            // locale checks rely on.
            Locale.setDefault(Locale.US);
        }
    }

    @Test
    public void anUnknownNameAnswersMethodNotFound() throws Exception {
        // An unknown method answers an error object through the normal callback.
        assertEquals("{\"error\":\"MethodNotFound\"}", answer("no_such_method", "{}"));
    }

    @Test
    public void missingOrIllTypedParams() throws Exception {
        // Params that are not JSON reach the method as {}.
        assertEquals("US", new JSONObject(answer("get_locale", "not json")).getString("country_iso2"));
        // A duration that is not a number vibrates for 200 ms, as does none.
        assertEquals(200, vibrated("{\"duration\": \"long\"}"));
        assertEquals(200, vibrated("{}"));
        // No flag, or one that is not a boolean, sets mode 0, which the window ignores: the manifest's stays.
        call("set_soft_input_mode", "{}");
        // Resize is still in place from the manifest, since mode 0 changed nothing.
        assertEquals(SOFT_INPUT_ADJUST_RESIZE, softInputMode());
        call("set_soft_input_mode", "{\"adjust_pan\": \"yes\"}");
        assertEquals(SOFT_INPUT_ADJUST_RESIZE, softInputMode());
        // Only an immediate update, or a downloaded one, starts the flow.
        AppUpdateManager.setUpdateAvailable(false, false);
        call("ask_force_update", "{}");
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        AppUpdateManager.setUpdateAvailable(false, true);
        call("ask_force_update", "{}");
        // A downloaded update starts the same flow, with request code 1.
        assertEquals(1, shadowOf(main).getNextStartedActivityForResult().requestCode);
        // An unknown name without a callback id has nobody to answer: NotFoundMethod throws.
        assertThrows(NullPointerException.class, () -> bridge().invokeMethod("no_such_method", "{}", 0));
    }
}
