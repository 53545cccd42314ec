/*
 * Drives the page's analytics calls through the bridge and checks what each analytics library
 * recorded. Before each test the RECORDED lists of Metrica, Amplitude, Firebase and AppsFlyer are
 * emptied. Facebook's app-event debug logging is turned on and the Robolectric log emptied, so
 * facebookEvents can read Facebook's events back from that log. After each test that logging is
 * turned off again. Each test then compares the recorded strings, in call order, with the expected
 * ones.
 */
package com.fs.boilerplate.webview.methods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.amplitude.api.AmplitudeClient;
import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.yandex.metrica.YandexMetrica;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AnalyticsCallsTest extends PageCalls {

    /** Facebook's own debug log tells of each app event it makes, as "Created app event '{...}'". */
    @Before
    public void record() {
        // The RECORDED lists are static, so without clearing them here a test would also see
        // entries left by earlier tests.
        YandexMetrica.RECORDED.clear();
        AmplitudeClient.RECORDED.clear();
        FirebaseAnalytics.RECORDED.clear();
        AppsFlyerLib.RECORDED.clear();
        // Turned on together here and turned off together in quiet, so the logging does not stay
        // on for later tests in the same JVM.
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        // Emptied after logging is turned on, so facebookEvents sees only the events this test
        // sends.
        ShadowLog.clear();
    }

    @After
    public void quiet() {
        // Undoes record's two settings in the reverse order.
        FacebookSdk.removeLoggingBehavior(LoggingBehavior.APP_EVENTS);
        FacebookSdk.setIsDebugEnabled(false);
    }

    /**
     * Keeps only the "Created app event" lines under the FacebookSDK.AppEvents tag, in log order,
     * so index 0 is the first event sent; with no events it returns an empty list.
     */
    static List<String> facebookEvents() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FacebookSDK.AppEvents")) {
            if (item.msg.startsWith("Created app event")) {
                events.add(item.msg);
            }
        }
        return events;
    }

    @Test
    public void metricaEvent() {
        call("track_metrica_event", "{\"name\": \"start\", \"params\": {\"Screen\": \"main\"}}");
        // The params object is passed on as compact JSON text: {"Screen": "main"} arrives as
        // {"Screen":"main"}.
        assertEquals(Arrays.asList("event start {\"Screen\":\"main\"}"), YandexMetrica.RECORDED);
    }

    @Test
    public void amplitudeEvent() {
        call("track_amplitude_event", "{\"name\": \"start\", \"params\": {\"Screen\": \"main\"}}");
        assertEquals(Arrays.asList("event start {\"Screen\":\"main\"}"), AmplitudeClient.RECORDED);
    }

    @Test
    public void firebaseEventWithItsParamsAsText() {
        call("track_firebase_event", "{\"name\": \"level_up\", \"params\": {\"level\": 5}}");
        // Firebase receives the params as a Bundle, whose text form is Bundle[{level=5}].
        assertEquals(Arrays.asList("event level_up Bundle[{level=5}]"), FirebaseAnalytics.RECORDED);
    }

    @Test
    public void appsflyerEvent() {
        call("track_appsflyer_event", "{\"name\": \"af_level_achieved\", \"params\": {\"af_level\": 3}}");
        // AppsFlyer's params map shows the whole number 3 as 3.0, so the number reaches it as a
        // double.
        assertEquals(Arrays.asList("event af_level_achieved {af_level=3.0}"), AppsFlyerLib.RECORDED);
    }

    @Test
    public void metricaUserPropertyOfEachType() {
        call("set_metrica_user_property", "{\"key\": \"user_age\", \"int\": 30}");
        call("set_metrica_user_property", "{\"key\": \"user_sex\", \"string\": \"male\"}");
        call("set_metrica_user_property", "{\"key\": \"premium\", \"boolean\": true}");
        // One call can record two entries. user_age gives user_age=30.0 and age=30, user_sex gives
        // user_sex=male and gender=MALE, and premium gives one, so three calls make five entries.
        assertEquals(Arrays.asList("profile [user_age=30.0]", "profile [age=30]", "profile [user_sex=male]",
                "profile [gender=MALE]", "profile [premium=true]"), YandexMetrica.RECORDED);
    }

    @Test
    public void amplitudeUserPropertyOfEachType() {
        call("set_amplitude_user_property", "{\"key\": \"plan\", \"string\": \"gold\"}");
        call("set_amplitude_user_property", "{\"key\": \"coins\", \"int\": 7}");
        call("set_amplitude_user_property", "{\"key\": \"premium\", \"boolean\": false}");
        // Amplitude keeps each value's JSON type: the string "gold", the integer 7 (not 7.0) and
        // the boolean false.
        assertEquals(Arrays.asList("identify {\"plan\":\"gold\"}", "identify {\"coins\":7}", "identify {\"premium\":false}"),
                AmplitudeClient.RECORDED);
    }

    @Test
    public void tutorialSuccessIsFacebooksCompletedTutorial() {
        call("tutorial_success", "{}");
        // A size of exactly 1 shows that tutorial_success sends a single Facebook event.
        assertEquals(1, facebookEvents().size());
        // fb_success is the string "1", not a number; the logged message is also the failure text,
        // so a mismatch shows the whole event.
        assertTrue(facebookEvents().get(0), facebookEvents().get(0).matches(
                ".*\"_eventName\":\"fb_mobile_tutorial_completion\".*\"fb_success\":\"1\".*"));
    }

    @Test
    public void userActivationAndShowPaywallAreFacebookEvents() {
        call("user_activation", "{}");
        call("show_paywall", "{}");
        // The log keeps call order, so index 0 belongs to user_activation and index 1 to
        // show_paywall.
        assertEquals(2, facebookEvents().size());
        assertTrue(facebookEvents().get(0).contains("\"_eventName\":\"User Activation\""));
        assertTrue(facebookEvents().get(1).contains("\"_eventName\":\"Show Paywall\""));
    }

    @Test
    public void missingOrIllTypedParams() {
        // Metrica, Amplitude and AppsFlyer events need a name and an object of params, else nothing is sent.
        for (String method : new String[]{"track_metrica_event", "track_amplitude_event", "track_appsflyer_event"}) {
            // The three cases in turn: no name, no params, and params given as a string rather
            // than an object.
            call(method, "{\"params\": {}}");
            call(method, "{\"name\": \"start\"}");
            call(method, "{\"name\": \"start\", \"params\": \"Screen=main\"}");
        }
        // User properties need a key and a value of the type named, else nothing is set.
        for (String method : new String[]{"set_metrica_user_property", "set_amplitude_user_property"}) {
            // The four cases in turn: no key, no value, an int given as a string, and a boolean
            // given as a string.
            call(method, "{\"int\": 30}");
            call(method, "{\"key\": \"user_age\"}");
            call(method, "{\"key\": \"user_age\", \"int\": \"thirty\"}");
            call(method, "{\"key\": \"premium\", \"boolean\": \"maybe\"}");
        }
        // A zero sum shows that none of the seventeen calls above reached Metrica, Amplitude or
        // AppsFlyer.
        assertEquals(0, YandexMetrica.RECORDED.size() + AmplitudeClient.RECORDED.size() + AppsFlyerLib.RECORDED.size());
        // Firebase takes a missing name as "" and params that are not an object as none.
        call("track_firebase_event", "{\"params\": \"level=5\"}");
        // An empty name and null params print as "event " + "" + " " + null, hence the two spaces.
        assertEquals(Arrays.asList("event  null"), FirebaseAnalytics.RECORDED);
        // A user_sex other than "male" is female; Facebook's events ignore params.
        call("set_metrica_user_property", "{\"key\": \"user_sex\", \"string\": \"unknown\"}");
        // Index 1, because RECORDED is empty before this call and its first entry is the user_sex
        // property itself.
        assertEquals("profile [gender=FEMALE]", YandexMetrica.RECORDED.get(1));
        call("user_activation", "{\"name\": \"other\"}");
        // This test sends no other Facebook event, so index 0 is this call's event, still named
        // User Activation despite the "name" param.
        assertTrue(facebookEvents().get(0).contains("\"_eventName\":\"User Activation\""));
    }
}
