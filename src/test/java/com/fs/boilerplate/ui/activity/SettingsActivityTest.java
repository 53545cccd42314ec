/*
 * Tests that SettingsActivity fills its fields and hint buttons from the persist preferences and
 * saves the edited values. It checks that save writes the routing and Metrica keys, removes the
 * WebView origin entry, and restarts the app through ProcessPhoenix after a delay.
 */
package com.fs.boilerplate.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Button;

import com.jakewharton.processphoenix.ProcessPhoenix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void showsStoredValuesAndHintsSavesAndRestarts() {
        SharedPreferences persist = RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.kiss.cruise.persist", Context.MODE_PRIVATE);
        // The origin is stored before the activity starts, so that it appears in the field.
        persist.edit().putString("routing_origin_webview", "http://localhost:8080").commit();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        assertEquals("http://localhost:8080", settings.etWebViewOrigin.getText().toString());
        // With no API origin stored, the field stays empty and shows the default origin as its
        // hint.
        assertEquals("", settings.etApiOrigin.getText().toString());
        assertEquals("https://api.sample.example", settings.etApiOrigin.getHint().toString());
        assertEquals(3, settings.llWebViewHints.getChildCount());
        assertEquals(0, settings.spMetrica.getSelectedItemPosition());

        // The second API hint button, at index 1, fills the field with the stage API origin.
        Button stageApi = (Button) settings.llApiHints.getChildAt(1);
        stageApi.performClick();
        assertEquals("http://stage-api.sample.example", settings.etApiOrigin.getText().toString());
        // Saving this value removes routing_origin_webview instead of storing it, as asserted
        // below.
        settings.etWebViewOrigin.setText("https://app.sample.example/");
        // Metrica item 1 makes save store the debug API key.
        settings.spMetrica.setSelection(1);
        settings.findViewById(com.fs.boilerplate.R.id.btnSave).performClick();

        assertEquals("http://stage-api.sample.example", persist.getString("routing_origin_api", null));
        assertFalse(persist.contains("routing_origin_webview"));
        assertEquals("YOUR_METRICA_DEBUG_API_KEY", persist.getString("routing_yandex_api_key", null));
        // The restart is delayed, so the main looper clock moves on 500 ms before the started
        // activity is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(ProcessPhoenix.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
