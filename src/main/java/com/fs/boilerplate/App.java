/*
 * Starts the application. onCreate stores the context and builds the one Dagger component, which
 * getAppComponent returns. It then injects this object and starts the network API, the advertising
 * id fetch, analytics, attribution and the ad SDK. The order matters: each step below reads a
 * field filled by the injection, and the ad repository gets all its ids before initializeAdSdk.
 */
package com.fs.boilerplate;

import android.app.Application;
import android.content.Context;

import com.amplitude.api.Amplitude;
import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookSdk;
import com.fs.advertising.adapters.FsUnityListener;
import com.fs.boilerplate.di.AppComponent;
import com.fs.boilerplate.di.DaggerAppComponent;
import com.fs.boilerplate.network.AppApiManager;
import com.fs.boilerplate.repository.AdRepository;
import com.fs.boilerplate.repository.AdvIdRepository;
import com.fs.boilerplate.repository.AuthRepository;
import com.fs.boilerplate.repository.RoutingRepository;
import com.fs.boilerplate.repository.StatRepository;
import com.fs.boilerplate.utils.LifecycleHandler;
import com.unity3d.ads.UnityAds;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;
import com.yandex.metrica.push.YandexMetricaPush;

import javax.inject.Inject;

/**
 * The application: builds the object graph once and starts the parts the screens, web view
 * methods and push service rely on.
 */
public class App extends Application {
    private static AppComponent appComponent;
    private static Context context;

    @Inject
    AppApiManager appApiManager;

    @Inject
    AdvIdRepository advIdRepository;

    @Inject
    AdRepository adRepository;

    @Inject
    AuthRepository authRepository;

    @Inject
    StatRepository statRepository;

    @Inject
    RoutingRepository routingRepository;

    public static AppComponent getAppComponent() {
        return appComponent;
    }

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so getContext already returns this application while the graph is built
        // and injected.
        context = this;
        // Until this line runs, getAppComponent returns null.
        appComponent = DaggerAppComponent.factory().create(this);
        // Fills the @Inject fields that every later line uses.
        appComponent.inject(this);

        appApiManager.createApi();
        advIdRepository.fetch();

        // Metrica is activated with the key from RoutingRepository. Push init comes after
        // activation.
        YandexMetrica.activate(this, YandexMetricaConfig.newConfigBuilder(routingRepository.getYandexApiKey()).build());
        YandexMetricaPush.init(this);
        Amplitude.getInstance().initialize(this, "YOUR_AMPLITUDE_API_KEY");
        AppsFlyerLib.getInstance().start(this, "YOUR_APPSFLYER_DEV_KEY");
        // Reads the app id and client token from the manifest's meta-data.
        FacebookSdk.sdkInitialize(this);

        adRepository.setAppToken("YOUR_ADMEDIATOR_APP_TOKEN");
        adRepository.setAppId("YOUR_ADMEDIATOR_APP_ID");
        adRepository.setAppVersion("1.0.108-kiss-cruise");
        // The user id from auth is set before initializeAdSdk, so the SDK starts with it.
        adRepository.setUserId(authRepository.getUserId());
        // This runs after every setter above has been called.
        adRepository.initializeAdSdk();
        // FsUnityListener's single instance receives Unity Ads events from here on.
        UnityAds.addListener(FsUnityListener.getInstance());

        statRepository.trackInstallReferrer();
        // Registered last, so it sees activities created from this point on.
        registerActivityLifecycleCallbacks(new LifecycleHandler());
    }
}
