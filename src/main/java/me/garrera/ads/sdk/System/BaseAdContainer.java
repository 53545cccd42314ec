/*
 * Base for ad containers that show their ad in InterstitialAdActivity. load() runs these steps in
 * order: it takes the cached id and view pair, tries to get a location, builds the request in
 * DoRequest and posts it with OkHttp. responseCallback then parses the reply, checks it and hands
 * the markup to the subclass's loadMarkup on the UI thread. show() starts the activity tagged with
 * this container's uuid. It then swaps views and cleanup with that activity through EventBus
 * events that carry the same uuid. The loading and showing flags reject overlapping calls.
 * parsedResponse being non-null with markup is what counts as loaded.
 */
package me.garrera.ads.sdk.System;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import me.garrera.ads.sdk.AdContainer;
import me.garrera.ads.sdk.AdEvents;
import me.garrera.ads.sdk.InterstitialAdActivity;
import me.garrera.ads.sdk.R;
import me.garrera.ads.sdk.GarreraAdsException;
import me.garrera.ads.sdk.GarreraUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

abstract public class BaseAdContainer implements AdContainer {

    final static protected String BASE_URL = "https://adsdk.example/";

    protected final Activity activity;
    protected final String publisherId;
    protected final String unitId;
    protected final OkHttpClient okHttpClient;
    /**
     * Random per-instance id carried by the Intent and by every EventBus event. It lets a
     * container ignore events meant for other containers.
     */
    protected final String uuid;
    protected final Tracker trackerClick;
    protected final Tracker trackerView;
    /**
     * Shared replayed Observable, so every load() after the first reuses the same id and the same
     * inflated view.
     */
    protected Observable<GarreraUtils.ZippedIfaAndView> ifaAndViewObservable;
    protected boolean loading;
    protected boolean showing;
    protected String appName;
    protected AdEvents adEvents;
    protected CountDownTimer countDownTimer;
    protected String ifa = "";
    protected ResponseReader.ParsedResponse parsedResponse;
    protected String userAgent;
    protected Location location;
    protected boolean alwaysRequestLocation = true;
    protected ImageButton closeButton;
    protected ImageButton soundButton;
    /**
     * webView, closeButton and soundButton are looked up lazily from interstitialAdView the first
     * time configureWebView runs. Until then they are null.
     */
    protected WebView webView;
    protected View interstitialAdView;
    /**
     * OkHttp calls these methods on its own background thread. So adEvents.onFail here is not
     * called on the main thread, and only loadMarkup is moved to the UI thread.
     */
    protected Callback responseCallback = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            loading = false;
            resetAdMarkup();
            adEvents.onFail("Error receiving a response: " + e.getMessage());
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // The body is read fully before close(), so closing here does not affect
            // parsedResponse.
            parsedResponse = ResponseReader.read(response);
            if(response != null)
                response.close();

            // loading is cleared before the checks, so every outcome below leaves the container
            // free to load again.
            loading = false;

            if(parsedResponse == null) {
                resetAdMarkup();
                adEvents.onFail("failed parsing response with unknown reason.");
                return;
            }

            //parsed response, now check for an error first
            if(parsedResponse.error != null) {
                String err = parsedResponse.error;
                resetAdMarkup();
                adEvents.onFail(err);
                return;
            }

            //check if we received ad markup
            if(parsedResponse.adm == null) {
                resetAdMarkup();
                adEvents.onFail("Didn't receive ad markup.");
                return;
            }

            if(!checkValidBannerType(parsedResponse.type)) {
                resetAdMarkup();
                adEvents.onFail("Container and ad type mismatch. Either unitID is setup for different ad type or you used wrong container to display this ad.");
                return;
            }

            //set up trackers and load the ad markup
            trackerClick.setUrl(parsedResponse.trackerClick);
            trackerView.setUrl(parsedResponse.trackerView);
            activity.runOnUiThread(() -> {
                loadMarkup(webView, parsedResponse);
            });
        }
    };

    public BaseAdContainer(

            Activity activity,
            String publisherId,
            String unitId) {

        this.activity = activity;
        this.publisherId = publisherId;
        this.unitId = unitId;
        okHttpClient = new OkHttpClient();
        uuid = UUID.randomUUID().toString();

        // The Observable is cold until load() subscribes, so the constructor starts no work.
        // Subscribing on the main thread is what lets the AsyncTask inside be executed.
        ifaAndViewObservable = GarreraUtils.getZippedIfaAndVIew(activity, "", R.layout.activity_interstitial_ad)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());

        appName = GarreraUtils.getApplicationName(activity);

        // Trackers start with no URL. They get one per successful response and lose it again in
        // resetAdMarkup.
        trackerClick = new Tracker(null);
        trackerView = new Tracker(null);
    }

    @Override
    public void setAlwaysRequestLocation(boolean request) {
        alwaysRequestLocation = request;
    }

    @Override
    public void load(AdEvents events) {

        if(loading)
            throw new GarreraAdsException("Ad is already loading.");

        // A null listener becomes a no-op implementation, so later callbacks need no null checks.
        adEvents = events != null ? events : new NullAdEvents();

        // An ad already loaded and not yet shown is reported again at once, without a new request.
        if(parsedResponse != null && parsedResponse.adm != null) {
            adEvents.onLoad();
            return;
        }

        loading = true;
        ifaAndViewObservable.subscribe(ifaAndView -> {
            ifa = ifaAndView.ifa;
            interstitialAdView = ifaAndView.view;
            // No location, or a failure, still sends the request, just without geo data.
            this.location = null;
            GarreraUtils.getLocationAsObservable(activity, alwaysRequestLocation).subscribe(location -> {
                this.location = location;
            }, e -> {
                DoRequest();
            }, this::DoRequest);
        }, (e) -> {
            loading = false;
            adEvents.onFail("Internal error: " + e.getMessage());
        });
    }

    @Override
    public boolean isLoaded() {
        return parsedResponse != null && parsedResponse.adm != null;
    }

    @Override
    public void show() {
        if(parsedResponse == null || parsedResponse.adm == null)
            throw new GarreraAdsException("Attempt to show an ad that wasn't loaded.");

        if(showing)
            throw new GarreraAdsException("This container is already showing an ad.");

        showing = true;

        // The close button starts hidden and is revealed only when the timer ends.
        setCloseButtonVisisble(false);
        if(hasCloseButton()) {
            // Interval and duration are both closeTimeout, so onTick does nothing of use and only
            // onFinish matters. With the default of 1000 ms, the button appears one second after
            // show().
            countDownTimer = new CountDownTimer(parsedResponse.closeTimeout, parsedResponse.closeTimeout) {
                @Override
                public void onTick(long millisUntilFinished) { }

                @Override
                public void onFinish() {
                    setCloseButtonVisisble(true);
                }
            };
            countDownTimer.start();
        }

        setSoundButtonVisible(hasSoundButton());

        // Registered only while its ad shows, so the created and closed events from the interstitial
        // activity reach this container; closing unregisters it, and the next show registers again.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        Intent interIntent = new Intent(activity, InterstitialAdActivity.class);
        // The activity sends this id back in its CreatedEvent and ClosedEvent, which is how the
        // handlers below know the events belong here.
        interIntent.putExtra("id", uuid);
        activity.startActivity(interIntent);
    }

    protected void setCloseButtonVisisble(boolean visible) {
        if(closeButton != null)
            activity.runOnUiThread(() -> closeButton.setVisibility(visible ? View.VISIBLE : View.GONE));
    }

    protected void setSoundButtonVisible(boolean visible) {
        if(soundButton != null)
            activity.runOnUiThread(() -> soundButton.setVisibility(visible ? View.VISIBLE : View.GONE));
    }

    @Subscribe
    public void onCreatedEvent(InterstitialAdActivity.CreatedEvent createdEvent) {
        // Every registered container receives every event, so only the one whose uuid matches
        // acts. It passes its inflated view to the activity, fires the view tracker, and reports
        // onShow.
        if(createdEvent.id.equals(uuid)) {
            EventBus.getDefault().post(new InterstitialAdActivity.SetViewEvent(uuid, interstitialAdView));
            trackerView.call(okHttpClient);
            adEvents.onShow();
        }
    }

    @Subscribe
    public void onClosedEvent(InterstitialAdActivity.ClosedEvent closedEvent) {
        if(closedEvent.id.equals(uuid)) {
            // Unregistering first stops this container from getting events until the next show()
            // registers it again.
            EventBus.getDefault().unregister(this);

            // Cancelled so a pending timer cannot reveal the close button after the ad has closed.
            if(countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }

            // Clearing the response makes isLoaded() false, so the next load() fetches a fresh ad.
            resetAdMarkup();
            showing = false;

            // The same view object is reused for every show. A View with a parent cannot be added
            // to another parent, so it is detached here.
            if(interstitialAdView.getParent() != null)
                ((ViewGroup)interstitialAdView.getParent()).removeView(interstitialAdView);
            // Loads a blank page to stop the closed ad's page and media.
            webView.loadUrl("about:blank");
            adEvents.onClose();
        }
    }

    /**
     * Forgets the current ad and its tracker URLs. Every failure path and the close path call
     * this.
     */
    protected void resetAdMarkup() {
        parsedResponse = null;
        trackerClick.setUrl(null);
        trackerView.setUrl(null);
    }

    protected void DoRequest() {

        // configureWebView runs first because, on the first call, it records the WebView's default
        // user agent in userAgent. That value goes into the request, while the WebView itself then
        // uses GARRERA_USER_AGENT. It also touches the WebView, which needs the UI thread. In
        // load() this method is reached from main-thread callbacks.
        configureWebView();
        final String wiFiMacAddress = getWiFiMacAddress();
        final Request request = RequestFactory.createRequest(publisherId, unitId, activity.getPackageName(), ifa, userAgent, appName, location, wiFiMacAddress);
        // RequestFactory returns null when the JSON could not be built. That is reported as a
        // failure rather than sending nothing.
        if(request == null) {
            loading = false;
            adEvents.onFail("Failed writing request Json.");
            return;
        }

        okHttpClient
                .newCall(request)
                .enqueue(responseCallback);
    }

    /**
     * Gets the type field from the server's reply. Returning false rejects the ad as a type
     * mismatch.
     */
    abstract protected boolean checkValidBannerType(int sentType);

    /**
     * Called on the UI thread with the response that has passed all checks in responseCallback.
     */
    abstract protected void loadMarkup(WebView webView, ResponseReader.ParsedResponse parsedResponse);

    abstract protected WebViewClient getWebViewClient();

    protected boolean hasCloseButton() {
        return true;
    }

    protected boolean hasSoundButton() {
        return false;
    }

    /**
     * The views and the default user agent are looked up once. The settings below are applied
     * again on every request, and clearCache(true) also clears the disk cache.
     */
    protected void configureWebView() {
        if(webView == null) {
            webView = interstitialAdView.findViewById(R.id.webview);
            closeButton = interstitialAdView.findViewById(R.id.close);
            soundButton = interstitialAdView.findViewById(R.id.sound);
            userAgent = webView.getSettings().getUserAgentString();
        }
        
        webView.getSettings().setUserAgentString(GarreraUtils.GARRERA_USER_AGENT);

        webView.clearCache(true);
        webView.setBackgroundColor(Color.BLACK);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);

        webView.setWebViewClient(getWebViewClient());
    }

    /**
     * Looks only at the interface named wlan0 and writes each byte as two uppercase hex digits
     * plus a colon, then removes the final colon. For example, bytes 0x0A and 0x1B become "0A:1B".
     * It returns an empty string if there is no such interface, no hardware address, or any
     * exception.
     */
    private static String getWiFiMacAddress() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }
                StringBuilder macAddress = new StringBuilder();
                for (byte b : macBytes) {
                    macAddress.append(String.format("%02X:", b));
                }
                if (macAddress.length() > 0) {
                    macAddress.deleteCharAt(macAddress.length() - 1);
                }
                return macAddress.toString();
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * Joins the package names of installed applications with commas. For packages a.b and c.d the
     * loop builds ",a.b,c.d", and trimming the first character gives "a.b,c.d". With no packages
     * the result is an empty string.
     */
    private String getApplicationList() {

        String bundle = "";

        List<ApplicationInfo> pkgAppsList = activity.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
        for(ApplicationInfo info : pkgAppsList) {
            bundle = bundle.concat(",").concat(info.packageName);
        }

        //strip the leading comma
        if(bundle.length() > 0)
            bundle = bundle.substring(1);

        return bundle;
    }

}
