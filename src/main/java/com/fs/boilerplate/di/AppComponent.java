/*
 * The app's Dagger component, scoped @Singleton, so @Singleton bindings from the storage, billing
 * and ad modules are made once per component. It is created through Factory with the application
 * context bound as an instance, and App keeps it statically. Each inject method fills the @Inject
 * fields of one screen, receiver, web view client or web view method. Those classes call it on
 * themselves, so a class missing from this list cannot be injected.
 */
package com.fs.boilerplate.di;

import android.content.Context;

import com.fs.boilerplate.App;
import com.fs.boilerplate.service.FCMReceiver;
import com.fs.boilerplate.ui.activity.BaseActivity;
import com.fs.boilerplate.ui.activity.BaseWebViewActivity;
import com.fs.boilerplate.ui.activity.MainActivity;
import com.fs.boilerplate.ui.activity.SettingsActivity;
import com.fs.boilerplate.webview.FsWebViewClient;
import com.fs.boilerplate.webview.methods.AdsTestPlaces;
import com.fs.boilerplate.webview.methods.Buy;
import com.fs.boilerplate.webview.methods.CleverGDPR;
import com.fs.boilerplate.webview.methods.GetAccessToken;
import com.fs.boilerplate.webview.methods.GetAdId;
import com.fs.boilerplate.webview.methods.GetApiOrigin;
import com.fs.boilerplate.webview.methods.GetPrices;
import com.fs.boilerplate.webview.methods.HideLoader;
import com.fs.boilerplate.webview.methods.IntentAd;
import com.fs.boilerplate.webview.methods.LoadAd;
import com.fs.boilerplate.webview.methods.Logout;
import com.fs.boilerplate.webview.methods.NoWayBack;
import com.fs.boilerplate.webview.methods.PresentAd;
import com.fs.boilerplate.webview.methods.SetAmplitudeUserProperty;
import com.fs.boilerplate.webview.methods.SetCredentials;
import com.fs.boilerplate.webview.methods.SetMetricaUserProperty;
import com.fs.boilerplate.webview.methods.Settings;
import com.fs.boilerplate.webview.methods.ShowLoader;
import com.fs.boilerplate.webview.methods.TrackAmplitudeEvent;
import com.fs.boilerplate.webview.methods.TrackAppsflyerEvent;
import com.fs.boilerplate.webview.methods.TrackFirebaseEvent;
import com.fs.boilerplate.webview.methods.TrackMetricaEvent;

import dagger.BindsInstance;
import dagger.Component;

import javax.inject.Singleton;

/**
 * The app's object graph: one component, built at start from the application context.
 */
@Singleton
@Component(modules = {StorageModule.class, BillingModule.class, AdModule.class})
public interface AppComponent {
    // Context is the one outside input the graph needs. It is bound as an instance instead of
    // being provided by a module.
    @Component.Factory
    interface Factory {
        /**
         * Called once from App.onCreate with the application.
         */
        AppComponent create(@BindsInstance Context context);
    }

    // Fills App's fields through App_MembersInjector.
    void inject(App app);
    // The push receiver gets its dependencies here.
    void inject(FCMReceiver fCMReceiver);
    // The web view screens are injected through these activity entries.
    void inject(BaseWebViewActivity baseWebViewActivity);
    void inject(BaseActivity baseActivity);
    void inject(MainActivity mainActivity);
    void inject(SettingsActivity settingsActivity);
    // The web view client has its own entry point.
    void inject(FsWebViewClient fsWebViewClient);
    // Each web view method is injected on its own, so a new method class needs its own line here.
    void inject(GetApiOrigin getApiOrigin);
    void inject(SetCredentials setCredentials);
    void inject(Logout logout);
    void inject(Settings settings);
    void inject(GetPrices getPrices);
    void inject(Buy buy);
    void inject(NoWayBack noWayBack);
    void inject(IntentAd intentAd);
    void inject(LoadAd loadAd);
    void inject(PresentAd presentAd);
    void inject(ShowLoader showLoader);
    void inject(HideLoader hideLoader);
    void inject(SetMetricaUserProperty setMetricaUserProperty);
    void inject(TrackMetricaEvent trackMetricaEvent);
    void inject(GetAccessToken getAccessToken);
    void inject(TrackAmplitudeEvent trackAmplitudeEvent);
    void inject(SetAmplitudeUserProperty setAmplitudeUserProperty);
    void inject(GetAdId getAdId);
    void inject(AdsTestPlaces adsTestPlaces);
    void inject(TrackFirebaseEvent trackFirebaseEvent);
    void inject(TrackAppsflyerEvent trackAppsflyerEvent);
    void inject(CleverGDPR cleverGDPR);
}
