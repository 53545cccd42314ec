/*
 * Runs a printed scenario rather than assertions. It reads the networks of the app's manager from
 * mediation.json and adds a last page entry whose images come from a local server. It then loads
 * one ad per network in turn through a single MediationHost, a medium rectangle for LastPage and a
 * banner otherwise. Each loaded view is stacked in a vertical container on one activity and shown
 * with a callback that prints events. Once Picasso has filled the icon or time runs out, it prints
 * the last page's text and images, clicks the first four stacked views and the open button, and
 * prints the launched URL.
 */
package com.cleversolutions.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cleversolutions.ads.AdCallback;
import com.cleversolutions.ads.AdSize;
import com.cleversolutions.ads.AdStatusHandler;
import com.cleversolutions.ads.LastPageAdContent;
import com.cleversolutions.ads.MediationManager;
import com.cleversolutions.ads.android.R;
import com.cleversolutions.ads.mediation.MediationAdapter;
import com.cleversolutions.ads.mediation.MediationAgent;
import com.cleversolutions.ads.mediation.MediationBannerAgent;
import com.cleversolutions.ads.mediation.MediationHost;
import com.cleversolutions.ads.mediation.MediationInfo;
import com.cleversolutions.lastpagead.LastPageView;
import com.squareup.picasso.PicassoProvider;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Scanner;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Does CAS's part for banners and the last page ad, which the app doesn't use: asks each network of
 * the app's mediation settings for a banner, and CAS's own last page ad for a medium rectangle,
 * shows them in a container, clicks them and prints what happened. Run it with
 * mvn -B -o test -Dtest=CasExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class CasExample {

    @Test
    public void bannersAndLastPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric creates no content provider of the manifest, so Picasso's is set up here.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Started before the settings are built, because the image and icon URLs point at this
        // server.
        MockWebServer images = imageServer();
        // With \\A as the delimiter, next() returns the whole stream as one string.
        JSONObject networks = new JSONObject(new Scanner(MediationManager.class.getResourceAsStream("mediation.json"))
                .useDelimiter("\\A").next()).getJSONObject("YOUR_CAS_MANAGER_ID").getJSONObject("networks");
        // The adapter named here is the nested class below, whose banner reads these keys back.
        networks.put("LastPage", new JSONObject().put("adapter", LastPageAdapter.class.getName())
                .put("headline", "Sample Game").put("text", "A game to try").put("url", "https://example.com/game")
                .put("image", images.url("/promo.png")).put("icon", images.url("/icon.png")));
        // One host serves all five loads.
        MediationHost host = new MediationHost(app, networks);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout container = new LinearLayout(activity);
        container.setOrientation(LinearLayout.VERTICAL);
        activity.setContentView(container);

        // This order sets the container's child order. With every load succeeding, the first four
        // children are the network banners and LastPage comes last.
        for (String net : new String[]{"Yandex", "MoPub", "MyTarget", "Mintegral", "LastPage"}) {
            // Only LastPage asks for a medium rectangle; the others ask for standard banners.
            AdSize size = net.equals("LastPage") ? AdSize.MEDIUM_RECTANGLE : AdSize.BANNER;
            // Each request is a one-network waterfall, so its result is printed under net.
            host.load(1, size, new JSONArray().put(net), new MediationHost.LoadListener() {
                @Override
                public void onLoaded(MediationAgent agent) {
                    View view = ((MediationBannerAgent) agent).getView();
                    System.out.println(net + ": loaded " + agent.getClass().getSimpleName() + " " + view.getClass().getSimpleName());
                    container.addView(view);
                    // Shown right after the view is attached, inside the load callback.
                    host.show(agent, activity, callback(net));
                }

                @Override
                public void onFailed(String error) {
                    System.out.println(net + ": failed " + error);
                }
            });
            // Idling lets each load deliver its callback before the next request starts.
            idle();
        }
        // Tries up to 100 rounds, about 2 seconds of real sleep plus 5 seconds of looper time. The
        // real sleep gives the image server and Picasso's threads time to respond.
        for (int i = 0; i < 100 && ((ImageView) container.findViewById(R.id.casAdIcon)).getDrawable() == null; i++) {
            Thread.sleep(20);
            // Picasso delivers its results in batches after a delay on the (paused) clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        System.out.println("LastPage: \"" + ((TextView) container.findViewById(R.id.casAdTitle)).getText() + "\", \""
                + ((TextView) container.findViewById(R.id.casAdDescription)).getText() + "\", image "
                + drawn(container, R.id.casAdPromo) + ", icon " + drawn(container, R.id.casAdIcon));
        // Clicks the first four stacked views. The last page view is clicked through its open
        // button instead.
        for (int i = 0; i < 4; i++) container.getChildAt(i).performClick();
        // findViewById searches the whole container, so this reaches the last page view's button.
        container.findViewById(R.id.casAdOpen).performClick();
        idle();
        System.out.println("LastPage: opened " + shadowOf(activity).getNextStartedActivity().getData());
        images.shutdown();
    }

    private static AdCallback callback(String net) {
        return new AdCallback() {
            @Override public void onShown(AdStatusHandler ad) { System.out.println(net + ": shown"); }
            @Override public void onShowFailed(String message) { System.out.println(net + ": show failed " + message); }
            @Override public void onClicked() { System.out.println(net + ": clicked"); }
            @Override public void onComplete() { System.out.println(net + ": complete"); }
            @Override public void onClosed() { System.out.println(net + ": closed"); }
        };
    }

    /** Serves a PNG for any path (Picasso's file loader needs a support library that isn't here). */
    private static MockWebServer imageServer() throws Exception {
        Buffer png = new Buffer();
        // A blank 60 by 30 bitmap compressed to PNG. Each response gets a clone, because reading a
        // Buffer consumes it.
        Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png.outputStream());
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Every path gets the same image, so both the promo and icon URLs resolve.
                return new MockResponse().setHeader("Content-Type", "image/png").setBody(png.clone());
            }
        });
        server.start();
        return server;
    }

    private static String drawn(View root, int id) {
        ImageView image = root.findViewById(id);
        // Gives the drawable's class name, or none while nothing has been set.
        return image.getDrawable() == null ? "none" : image.getDrawable().getClass().getSimpleName();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** CAS's own last page ad as a network: its banner shows the content its settings hold. */
    public static class LastPageAdapter extends MediationAdapter {
        public LastPageAdapter() {
            // Registers under the name LastPage, the same key its settings entry uses.
            super("LastPage");
        }

        @Override public String getRequiredVersion() { return "1.0"; }

        @Override public String getVersionAndVerify() { return "1.0"; }

        /**
         * Reports success at once, with an empty message.
         */
        @Override public void initMain() { onInitialized(true, ""); }

        @Override
        public MediationBannerAgent initBanner(MediationInfo info, AdSize size) {
            // optString returns an empty string for a missing key, so an entry without url gives
            // an empty url rather than null.
            JSONObject s = info.readSettings();
            return new LastPageAgent(new LastPageAdContent(s.optString("headline"), s.optString("text"),
                    s.optString("url"), s.optString("image"), s.optString("icon")));
        }
    }

    /** A banner agent whose view is a LastPageView of its content; it loads at once. */
    public static class LastPageAgent extends MediationBannerAgent {
        private final LastPageAdContent content;
        /**
         * Null until the request runs on the main thread, so getView returns null before that.
         */
        private LastPageView view;

        LastPageAgent(LastPageAdContent content) {
            this.content = content;
        }

        @Override public View getView() { return view; }

        @Override public String getVersionInfo() { return "1.0"; }

        /**
         * Moves the work to the main thread, where the view is created.
         */
        @Override public void requestAd() { requestMainThread(); }

        @Override
        protected void onRequestMainThread() {
            // Built from this agent and its content, then sized by the agent's layout params.
            view = new LastPageView(getContext(), this, content);
            view.setLayoutParams(createLayoutParams());
            view.show();
            // Reported only after the view exists, so a LoadListener that calls getView receives
            // it.
            onAdLoaded();
        }
    }
}
