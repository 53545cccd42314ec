/*
 * Checks how FCMReceiver handles a new token and incoming data messages, under Robolectric. Each
 * test builds a RemoteMessage from key/value pairs and feeds it to the receiver started in setUp.
 * It then checks the strings in YandexMetrica.RECORDED and the notifications held by the shadow
 * NotificationManager. setUp first clears LifecycleHandler's static visibility so that each test
 * starts with no screen on view. Sign-in comes from app.authRepository and is set within each
 * test, so the order of steps inside a test decides which branch a push takes.
 */
package com.fs.boilerplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.fs.boilerplate.service.FCMReceiver;
import com.fs.boilerplate.ui.activity.MainActivity;
import com.fs.boilerplate.utils.LifecycleHandler;
import com.google.firebase.messaging.RemoteMessage;
import com.yandex.metrica.YandexMetrica;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * The Robolectric application cast to App, which gives the tests the repositories that the
     * receiver reads.
     */
    private final App app = (App) RuntimeEnvironment.getApplication();
    private FCMReceiver receiver;

    @Before
    public void setUp() {
        // LifecycleHandler's counts are static and outlive earlier tests: none of the app's screens is on view.
        while (LifecycleHandler.isApplicationVisible()) {
            // Calls the stop callback once per pass until the handler reports the app hidden, so
            // typed pushes reach the not-on-view path unless a test starts a screen.
            new LifecycleHandler().onActivityStopped(null);
        }
        // setupService creates the receiver and runs its onCreate, so getSystemService in
        // notifications() works on a live service.
        receiver = Robolectric.setupService(FCMReceiver.class);
    }

    private List<Notification> notifications() {
        // The shadow keeps every notification posted through the receiver's NotificationManager,
        // so get(0) is the first one shown in a test.
        return shadowOf((NotificationManager) receiver.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * Takes alternating key and value arguments, so push("type", "news", "title", "T") gives
     * {type=news, title=T}. An odd count throws at i + 1, and a repeated key keeps its last value.
     */
    private static RemoteMessage push(String... keysAndValues) {
        Map<String, String> data = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return new RemoteMessage(data);
    }

    private static boolean recorded(String event) {
        // Matches the whole string "event push " plus the JSON payload, so the spacing in each
        // expected payload must match exactly.
        return YandexMetrica.RECORDED.contains("event push " + event);
    }

    @Test
    public void aNewTokenIsKeptAndHandedToMetrica() {
        receiver.onNewToken("token-a");
        // The receiver stores the token under "fcm_token" in the "com.kiss.cruise.persist"
        // preferences.
        assertEquals("token-a", app.getSharedPreferences("com.kiss.cruise.persist", Context.MODE_PRIVATE).getString("fcm_token", null));
        assertTrue(YandexMetrica.RECORDED.contains("pushToken token-a"));
    }

    @Test
    public void aTypedPushShowsANotificationThatOpensTheMainScreenAtItsUrl() throws Exception {
        // Signed in with no screen visible, the push passes both checks, so it is both received
        // and presented.
        app.authRepository.login("7", "token-7", "refresh-7");
        receiver.onMessageReceived(push("type", "news", "title", "Fresh news", "text", "Read it", "url", "news/5"));

        assertTrue(recorded("{ \"Receive\": {\"Type\": \"news\"} }"));
        assertTrue(recorded("{ \"Present\": {\"Type\": \"news\"} }"));
        Notification shown = notifications().get(0);
        assertEquals("Fresh news", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Read it", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The last saved intent is the top of the stack that the notification opens, and here it
        // starts MainActivity.
        Intent[] opens = shadowOf(shown.contentIntent).getSavedIntents();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, opens[opens.length - 1]).setup().get();
        // The page loads asynchronously, so this polls until the web view has loaded any URL
        // before comparing.
        AppTest.await(() -> shadowOf(main.webView).getLastLoadedUrl() != null);
        assertEquals("https://app.sample.example/news/5", shadowOf(main.webView).getLastLoadedUrl());
        assertTrue(recorded("{ \"Click\": {\"Type\": \"news\"} }"));
    }

    @Test
    public void typedPushesAreIgnoredWhenSignedOutOrOnViewUnlessShowIsOneOthersGoToMetrica() {
        receiver.onMessageReceived(push("type", "t1", "title", "T"));
        assertTrue(recorded("{ \"Ignore\": {\"Not Logged\": 1, \"Type\": \"t1\"} }"));

        // A set-up Activity makes LifecycleHandler count the app as visible until it is paused and
        // stopped further down.
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        receiver.onMessageReceived(push("type", "t2", "title", "T", "show", "1"));
        // A show of "1" does not get past the sign-in check: the push is still ignored as Not
        // Logged.
        assertTrue(recorded("{ \"Ignore\": {\"Not Logged\": 1, \"Type\": \"t2\"} }"));

        app.authRepository.login("7", "token-7", "refresh-7");
        receiver.onMessageReceived(push("type", "t3", "title", "T", "show", "true"));
        // Now signed in but on view, a show of "true" is not the accepted value, so the push is
        // ignored as On Air and nothing is posted.
        assertTrue(recorded("{ \"Ignore\": {\"On Air\": 1, \"Type\": \"t3\"} }"));
        assertTrue(notifications().isEmpty());

        // With show "1", a push is presented even while a screen is visible.
        receiver.onMessageReceived(push("type", "t4", "title", "T", "text", "on view", "show", "1"));
        assertEquals(1, notifications().size());
        assertTrue(recorded("{ \"Present\": {\"Type\": \"t4\"} }"));
        screen.pause().stop();

        // An empty title means the push is received but never presented, so the count stays at
        // one.
        receiver.onMessageReceived(push("type", "t5", "title", ""));
        assertTrue(recorded("{ \"Receive\": {\"Type\": \"t5\"} }"));
        assertFalse(recorded("{ \"Present\": {\"Type\": \"t5\"} }"));
        assertEquals(1, notifications().size());

        // A title without text is still presented, which raises the count to two.
        receiver.onMessageReceived(push("type", "t6", "title", "No text"));
        assertEquals(2, notifications().size());

        // A message without a type is passed to Metrica as a whole and recorded as "push" followed
        // by its data map.
        receiver.onMessageReceived(push("title", "Metrica's own"));
        assertTrue(YandexMetrica.RECORDED.contains("push {title=Metrica's own}"));
    }
}
