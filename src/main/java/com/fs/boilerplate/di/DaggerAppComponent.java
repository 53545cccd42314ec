/*
 * Builds the application's object graph from one Context and fills the dependency fields of the
 * app, the FCM receiver, the activities, the web view client and the web view method handlers.
 * Factory.create creates the three modules and calls the constructor, and initialize then wires
 * every provider in dependency order. Each public inject overload hands off to a private injectX
 * method, which pulls objects from the providers and passes them to the matching MembersInjector
 * setters. All providers except the context and stat ones are wrapped in DoubleCheck, so those
 * objects are built once per component and shared. StatRepository and AdvIdRepository are built
 * fresh for every injection.
 */
package com.fs.boilerplate.di;

import android.content.Context;

import com.fs.boilerplate.App;
import com.fs.boilerplate.App_MembersInjector;
import com.fs.boilerplate.network.AppApiManager;
import com.fs.boilerplate.network.AppApiManager_Factory;
import com.fs.boilerplate.repository.AdRepository;
import com.fs.boilerplate.repository.AdvIdRepository;
import com.fs.boilerplate.repository.AuthRepository;
import com.fs.boilerplate.repository.AuthRepository_Factory;
import com.fs.boilerplate.repository.CookieRepository;
import com.fs.boilerplate.repository.CookieRepository_Factory;
import com.fs.boilerplate.repository.PushRepository;
import com.fs.boilerplate.repository.PushRepository_Factory;
import com.fs.boilerplate.repository.RealAdIdRepository;
import com.fs.boilerplate.repository.RealAdIdRepository_Factory;
import com.fs.boilerplate.repository.RoutingRepository;
import com.fs.boilerplate.repository.RoutingRepository_Factory;
import com.fs.boilerplate.repository.StatRepository;
import com.fs.boilerplate.repository.StatRepository_Factory;
import com.fs.boilerplate.repository.UserAgent;
import com.fs.boilerplate.repository.UserAgent_Factory;
import com.fs.boilerplate.service.FCMReceiver;
import com.fs.boilerplate.service.FCMReceiver_MembersInjector;
import com.fs.boilerplate.storage.AdStorage;
import com.fs.boilerplate.storage.AdStorage_Factory;
import com.fs.boilerplate.storage.Storage;
import com.fs.boilerplate.ui.activity.BaseActivity;
import com.fs.boilerplate.ui.activity.BaseWebViewActivity;
import com.fs.boilerplate.ui.activity.BaseWebViewActivity_MembersInjector;
import com.fs.boilerplate.ui.activity.MainActivity;
import com.fs.boilerplate.ui.activity.MainActivity_MembersInjector;
import com.fs.boilerplate.ui.activity.SettingsActivity;
import com.fs.boilerplate.ui.activity.SettingsActivity_MembersInjector;
import com.fs.boilerplate.webview.FsWebViewClient;
import com.fs.boilerplate.webview.FsWebViewClient_MembersInjector;
import com.fs.boilerplate.webview.methods.AdsTestPlaces;
import com.fs.boilerplate.webview.methods.AdsTestPlaces_MembersInjector;
import com.fs.boilerplate.webview.methods.Buy;
import com.fs.boilerplate.webview.methods.Buy_MembersInjector;
import com.fs.boilerplate.webview.methods.CleverGDPR;
import com.fs.boilerplate.webview.methods.CleverGDPR_MembersInjector;
import com.fs.boilerplate.webview.methods.GetAccessToken;
import com.fs.boilerplate.webview.methods.GetAccessToken_MembersInjector;
import com.fs.boilerplate.webview.methods.GetAdId;
import com.fs.boilerplate.webview.methods.GetAdId_MembersInjector;
import com.fs.boilerplate.webview.methods.GetApiOrigin;
import com.fs.boilerplate.webview.methods.GetApiOrigin_MembersInjector;
import com.fs.boilerplate.webview.methods.GetPrices;
import com.fs.boilerplate.webview.methods.GetPrices_MembersInjector;
import com.fs.boilerplate.webview.methods.HideLoader;
import com.fs.boilerplate.webview.methods.IntentAd;
import com.fs.boilerplate.webview.methods.IntentAd_MembersInjector;
import com.fs.boilerplate.webview.methods.LoadAd;
import com.fs.boilerplate.webview.methods.LoadAd_MembersInjector;
import com.fs.boilerplate.webview.methods.Logout;
import com.fs.boilerplate.webview.methods.Logout_MembersInjector;
import com.fs.boilerplate.webview.methods.NoWayBack;
import com.fs.boilerplate.webview.methods.PresentAd;
import com.fs.boilerplate.webview.methods.PresentAd_MembersInjector;
import com.fs.boilerplate.webview.methods.SetAmplitudeUserProperty;
import com.fs.boilerplate.webview.methods.SetAmplitudeUserProperty_MembersInjector;
import com.fs.boilerplate.webview.methods.SetCredentials;
import com.fs.boilerplate.webview.methods.SetCredentials_MembersInjector;
import com.fs.boilerplate.webview.methods.SetMetricaUserProperty;
import com.fs.boilerplate.webview.methods.SetMetricaUserProperty_MembersInjector;
import com.fs.boilerplate.webview.methods.Settings;
import com.fs.boilerplate.webview.methods.Settings_MembersInjector;
import com.fs.boilerplate.webview.methods.ShowLoader;
import com.fs.boilerplate.webview.methods.TrackAmplitudeEvent;
import com.fs.boilerplate.webview.methods.TrackAmplitudeEvent_MembersInjector;
import com.fs.boilerplate.webview.methods.TrackAppsflyerEvent;
import com.fs.boilerplate.webview.methods.TrackAppsflyerEvent_MembersInjector;
import com.fs.boilerplate.webview.methods.TrackFirebaseEvent;
import com.fs.boilerplate.webview.methods.TrackFirebaseEvent_MembersInjector;
import com.fs.boilerplate.webview.methods.TrackMetricaEvent;
import com.fs.boilerplate.webview.methods.TrackMetricaEvent_MembersInjector;
import com.galbelio.GalbeLioLib;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Wraps the Context given to Factory.create, so each get returns that same object; every
   * provider that needs a Context reads it from here.
   */
  private Provider<Context> contextProvider;

  /**
   * Storage built by StorageModule.provideAuthorizedStorage; DoubleCheck keeps it to one instance
   * per component, separate from the persist storage below even though both have the type Storage.
   */
  private Provider<Storage> provideAuthorizedStorageProvider;

  /**
   * Storage built by StorageModule.providePersistStorage, cached once per component; shared by
   * routing, ad storage, stat and ad-id repositories and several injected classes.
   */
  private Provider<Storage> providePersistStorageProvider;

  private Provider<RoutingRepository> routingRepositoryProvider;

  private Provider<UserAgent> userAgentProvider;

  private Provider<AppApiManager> appApiManagerProvider;

  private Provider<AdStorage> adStorageProvider;

  /**
   * Not wrapped in DoubleCheck, so each get builds a new StatRepository; the ad, real-ad-id and
   * push repositories each capture their own instance through it.
   */
  private Provider<StatRepository> statRepositoryProvider;

  private Provider<AdRepository> provideAdRepositoryProvider;

  private Provider<CookieRepository> cookieRepositoryProvider;

  private Provider<AuthRepository> authRepositoryProvider;

  private Provider<RealAdIdRepository> realAdIdRepositoryProvider;

  private Provider<GalbeLioLib> provideGalbeLioLibProvider;

  private Provider<PushRepository> pushRepositoryProvider;

  /**
   * Kept alongside contextProvider so getAdvIdRepository and getStatRepository can call
   * constructors directly without going through a provider.
   */
  private final Context context;

  /**
   * initialize must finish here, before any inject call, because every provider field stays null
   * until it runs and the inject methods call get on them.
   */
  private DaggerAppComponent(StorageModule storageModuleParam, BillingModule billingModuleParam,
      AdModule adModuleParam, Context context) {
    this.context = context;
    initialize(storageModuleParam, billingModuleParam, adModuleParam, context);

  }

  /**
   * Entry point for building the graph; the caller must then call create with a non-null Context
   * to get a usable component.
   */
  public static AppComponent.Factory factory() {
    return new Factory();
  }

  /**
   * Builds a new AdvIdRepository on every call with no caching; only the persist storage it wraps
   * is shared, taken from the singleton provider.
   */
  private AdvIdRepository getAdvIdRepository() {
    return new AdvIdRepository(context, providePersistStorageProvider.get());
  }

  /**
   * Builds a new StatRepository on each call, the same unscoped behaviour as
   * statRepositoryProvider; the inject methods call this directly rather than that provider.
   */
  private StatRepository getStatRepository() {
    return new StatRepository(context, providePersistStorageProvider.get());
  }

  /**
   * Order matters: each factory stores the provider references it is given when it is created, so
   * a provider must be assigned before any line that passes it. Moving a line above its
   * dependencies would hand the factory a null field, and the failure would only show on the first
   * get. DoubleCheck builds lazily on the first get and then returns the cached instance.
   */
  private void initialize(final StorageModule storageModuleParam, final BillingModule billingModuleParam,
      final AdModule adModuleParam, final Context contextParam) {
    this.contextProvider = InstanceFactory.create(contextParam);
    // Both storage factories share the same module and context provider; each gets its own
    // DoubleCheck, so the authorized and persist stores are two distinct singletons.
    this.provideAuthorizedStorageProvider = DoubleCheck.provider(StorageModule_ProvideAuthorizedStorageFactory.create(storageModuleParam, contextProvider));
    this.providePersistStorageProvider = DoubleCheck.provider(StorageModule_ProvidePersistStorageFactory.create(storageModuleParam, contextProvider));
    this.routingRepositoryProvider = DoubleCheck.provider(RoutingRepository_Factory.create(providePersistStorageProvider));
    // UserAgent has no dependencies, yet it is still cached so every consumer sees the same
    // instance.
    this.userAgentProvider = DoubleCheck.provider(UserAgent_Factory.create());
    // AppApiManager takes both storages, routing and the user agent, so it must come after all
    // four of them.
    this.appApiManagerProvider = DoubleCheck.provider(AppApiManager_Factory.create(contextProvider, provideAuthorizedStorageProvider, providePersistStorageProvider, routingRepositoryProvider, userAgentProvider));
    this.adStorageProvider = DoubleCheck.provider(AdStorage_Factory.create(providePersistStorageProvider));
    // Left unscoped on purpose of the wiring: consumers created below, such as the ad and push
    // repositories, each receive a separate StatRepository built on the same persist storage.
    this.statRepositoryProvider = StatRepository_Factory.create(contextProvider, providePersistStorageProvider);
    // The ad repository comes from AdModule and depends on ad storage and the stat provider, so
    // both must already be assigned.
    this.provideAdRepositoryProvider = DoubleCheck.provider(AdModule_ProvideAdRepositoryFactory.create(adModuleParam, contextProvider, adStorageProvider, statRepositoryProvider));
    this.cookieRepositoryProvider = DoubleCheck.provider(CookieRepository_Factory.create(contextProvider, routingRepositoryProvider));
    // AuthRepository needs the cookie repository, which needs routing, so the chain is routing,
    // then cookie, then auth.
    this.authRepositoryProvider = DoubleCheck.provider(AuthRepository_Factory.create(provideAuthorizedStorageProvider, cookieRepositoryProvider, routingRepositoryProvider));
    this.realAdIdRepositoryProvider = DoubleCheck.provider(RealAdIdRepository_Factory.create(contextProvider, providePersistStorageProvider, statRepositoryProvider));
    // The billing library object depends only on the module, not on the Context; it is cached and
    // shared by MainActivity, GetPrices and Buy.
    this.provideGalbeLioLibProvider = DoubleCheck.provider(BillingModule_ProvideGalbeLioLibFactory.create(billingModuleParam));
    // Assigned last because it depends on auth, the API manager and stat, which are all set above.
    this.pushRepositoryProvider = DoubleCheck.provider(PushRepository_Factory.create(authRepositoryProvider, providePersistStorageProvider, appApiManagerProvider, statRepositoryProvider));
  }

  @Override
  public void inject(App app) {
    injectApp(app);
  }

  @Override
  public void inject(FCMReceiver fCMReceiver) {
    injectFCMReceiver(fCMReceiver);
  }

  /**
   * A MainActivity passed as BaseWebViewActivity lands here by static type and gets only the base
   * fields, missing the ones set in injectMainActivity.
   */
  @Override
  public void inject(BaseWebViewActivity baseWebViewActivity) {
    injectBaseWebViewActivity(baseWebViewActivity);
  }

  /**
   * Java picks the overload by the argument's static type, so an activity passed here as
   * BaseActivity gets no fields set even if its runtime class has injectable fields.
   */
  @Override
  public void inject(BaseActivity baseActivity) {
    // This component does not have constructor injection so nothing to do.
  }

  @Override
  public void inject(MainActivity mainActivity) {
    injectMainActivity(mainActivity);
  }

  @Override
  public void inject(SettingsActivity settingsActivity) {
    injectSettingsActivity(settingsActivity);
  }

  @Override
  public void inject(FsWebViewClient fsWebViewClient) {
    injectFsWebViewClient(fsWebViewClient);
  }

  @Override
  public void inject(GetApiOrigin getApiOrigin) {
    injectGetApiOrigin(getApiOrigin);
  }

  @Override
  public void inject(SetCredentials setCredentials) {
    injectSetCredentials(setCredentials);
  }

  @Override
  public void inject(Logout logout) {
    injectLogout(logout);
  }

  @Override
  public void inject(Settings settings) {
    injectSettings(settings);
  }

  @Override
  public void inject(GetPrices getPrices) {
    injectGetPrices(getPrices);
  }

  @Override
  public void inject(Buy buy) {
    injectBuy(buy);
  }

  @Override
  public void inject(NoWayBack noWayBack) {
    // This component does not have constructor injection so nothing to do.
  }

  @Override
  public void inject(IntentAd intentAd) {
    injectIntentAd(intentAd);
  }

  @Override
  public void inject(LoadAd loadAd) {
    injectLoadAd(loadAd);
  }

  @Override
  public void inject(PresentAd presentAd) {
    injectPresentAd(presentAd);
  }

  @Override
  public void inject(ShowLoader showLoader) {
    // This component does not have constructor injection so nothing to do.
  }

  @Override
  public void inject(HideLoader hideLoader) {
    // This component does not have constructor injection so nothing to do.
  }

  @Override
  public void inject(SetMetricaUserProperty setMetricaUserProperty) {
    injectSetMetricaUserProperty(setMetricaUserProperty);
  }

  @Override
  public void inject(TrackMetricaEvent trackMetricaEvent) {
    injectTrackMetricaEvent(trackMetricaEvent);
  }

  @Override
  public void inject(GetAccessToken getAccessToken) {
    injectGetAccessToken(getAccessToken);
  }

  @Override
  public void inject(TrackAmplitudeEvent trackAmplitudeEvent) {
    injectTrackAmplitudeEvent(trackAmplitudeEvent);
  }

  @Override
  public void inject(SetAmplitudeUserProperty setAmplitudeUserProperty) {
    injectSetAmplitudeUserProperty(setAmplitudeUserProperty);
  }

  @Override
  public void inject(GetAdId getAdId) {
    injectGetAdId(getAdId);
  }

  @Override
  public void inject(AdsTestPlaces adsTestPlaces) {
    injectAdsTestPlaces(adsTestPlaces);
  }

  @Override
  public void inject(TrackFirebaseEvent trackFirebaseEvent) {
    injectTrackFirebaseEvent(trackFirebaseEvent);
  }

  @Override
  public void inject(TrackAppsflyerEvent trackAppsflyerEvent) {
    injectTrackAppsflyerEvent(trackAppsflyerEvent);
  }

  @Override
  public void inject(CleverGDPR cleverGDPR) {
    injectCleverGDPR(cleverGDPR);
  }

  /**
   * App gets shared singletons for the API manager and the ad, auth and routing repositories, but
   * its own fresh AdvIdRepository and StatRepository.
   */
  private App injectApp(App instance) {
    App_MembersInjector.injectAppApiManager(instance, appApiManagerProvider.get());
    App_MembersInjector.injectAdvIdRepository(instance, getAdvIdRepository());
    App_MembersInjector.injectAdRepository(instance, provideAdRepositoryProvider.get());
    App_MembersInjector.injectAuthRepository(instance, authRepositoryProvider.get());
    App_MembersInjector.injectStatRepository(instance, getStatRepository());
    App_MembersInjector.injectRoutingRepository(instance, routingRepositoryProvider.get());
    return instance;
  }

  /**
   * The receiver gets a StatRepository that is fresh on each injection, while the context, persist
   * storage and auth repository are the shared component instances.
   */
  private FCMReceiver injectFCMReceiver(FCMReceiver instance) {
    FCMReceiver_MembersInjector.injectContext(instance, contextProvider.get());
    FCMReceiver_MembersInjector.injectPersistStorage(instance, providePersistStorageProvider.get());
    FCMReceiver_MembersInjector.injectStatRepository(instance, getStatRepository());
    FCMReceiver_MembersInjector.injectAuthRepository(instance, authRepositoryProvider.get());
    return instance;
  }

  private BaseWebViewActivity injectBaseWebViewActivity(BaseWebViewActivity instance) {
    BaseWebViewActivity_MembersInjector.injectAuthRepository(instance, authRepositoryProvider.get());
    BaseWebViewActivity_MembersInjector.injectRoutingRepository(instance, routingRepositoryProvider.get());
    BaseWebViewActivity_MembersInjector.injectCookieRepository(instance, cookieRepositoryProvider.get());
    BaseWebViewActivity_MembersInjector.injectAdRepository(instance, provideAdRepositoryProvider.get());
    BaseWebViewActivity_MembersInjector.injectUserAgent(instance, userAgentProvider.get());
    BaseWebViewActivity_MembersInjector.injectAuthStorage(instance, provideAuthorizedStorageProvider.get());
    BaseWebViewActivity_MembersInjector.injectPersistStorage(instance, providePersistStorageProvider.get());
    BaseWebViewActivity_MembersInjector.injectAdvertisingIdRepository(instance, realAdIdRepositoryProvider.get());
    return instance;
  }

  /**
   * The inherited BaseWebViewActivity fields are set first, then MainActivity's own. Routing, ad,
   * auth and both storages are read twice through the two injectors, but DoubleCheck returns the
   * same cached object both times, so every copy in the activity refers to one instance.
   */
  private MainActivity injectMainActivity(MainActivity instance) {
    BaseWebViewActivity_MembersInjector.injectAuthRepository(instance, authRepositoryProvider.get());
    BaseWebViewActivity_MembersInjector.injectRoutingRepository(instance, routingRepositoryProvider.get());
    BaseWebViewActivity_MembersInjector.injectCookieRepository(instance, cookieRepositoryProvider.get());
    BaseWebViewActivity_MembersInjector.injectAdRepository(instance, provideAdRepositoryProvider.get());
    BaseWebViewActivity_MembersInjector.injectUserAgent(instance, userAgentProvider.get());
    BaseWebViewActivity_MembersInjector.injectAuthStorage(instance, provideAuthorizedStorageProvider.get());
    BaseWebViewActivity_MembersInjector.injectPersistStorage(instance, providePersistStorageProvider.get());
    BaseWebViewActivity_MembersInjector.injectAdvertisingIdRepository(instance, realAdIdRepositoryProvider.get());
    MainActivity_MembersInjector.injectRoutingRepository(instance, routingRepositoryProvider.get());
    MainActivity_MembersInjector.injectAdRepository(instance, provideAdRepositoryProvider.get());
    MainActivity_MembersInjector.injectAuthRepository(instance, authRepositoryProvider.get());
    MainActivity_MembersInjector.injectAppApiManager(instance, appApiManagerProvider.get());
    MainActivity_MembersInjector.injectAuthStorage(instance, provideAuthorizedStorageProvider.get());
    MainActivity_MembersInjector.injectPersistStorage(instance, providePersistStorageProvider.get());
    MainActivity_MembersInjector.injectBillingManager(instance, provideGalbeLioLibProvider.get());
    MainActivity_MembersInjector.injectPushRepository(instance, pushRepositoryProvider.get());
    MainActivity_MembersInjector.injectStatRepository(instance, getStatRepository());
    return instance;
  }

  /**
   * The routing and auth repositories are passed into fields named routing manager and auth
   * manager; they are the same singletons the other classes receive.
   */
  private SettingsActivity injectSettingsActivity(SettingsActivity instance) {
    SettingsActivity_MembersInjector.injectContext(instance, contextProvider.get());
    SettingsActivity_MembersInjector.injectRoutingManager(instance, routingRepositoryProvider.get());
    SettingsActivity_MembersInjector.injectAuthManager(instance, authRepositoryProvider.get());
    SettingsActivity_MembersInjector.injectAppApiManager(instance, appApiManagerProvider.get());
    SettingsActivity_MembersInjector.injectPushRepository(instance, pushRepositoryProvider.get());
    SettingsActivity_MembersInjector.injectPersistStorage(instance, providePersistStorageProvider.get());
    return instance;
  }

  private FsWebViewClient injectFsWebViewClient(FsWebViewClient instance) {
    FsWebViewClient_MembersInjector.injectContext(instance, contextProvider.get());
    FsWebViewClient_MembersInjector.injectAuthRepository(instance, authRepositoryProvider.get());
    FsWebViewClient_MembersInjector.injectRoutingRepository(instance, routingRepositoryProvider.get());
    FsWebViewClient_MembersInjector.injectAppApiManager(instance, appApiManagerProvider.get());
    return instance;
  }

  private GetApiOrigin injectGetApiOrigin(GetApiOrigin instance) {
    GetApiOrigin_MembersInjector.injectRoutingManager(instance, routingRepositoryProvider.get());
    return instance;
  }

  /**
   * SetCredentials touches the most shared state of any handler (auth, cookie, routing, API
   * manager, ads, push), all as singletons, so changes it makes are seen by the activities holding
   * the same objects.
   */
  private SetCredentials injectSetCredentials(SetCredentials instance) {
    SetCredentials_MembersInjector.injectContext(instance, contextProvider.get());
    SetCredentials_MembersInjector.injectAuthRepository(instance, authRepositoryProvider.get());
    SetCredentials_MembersInjector.injectCookieRepository(instance, cookieRepositoryProvider.get());
    SetCredentials_MembersInjector.injectRoutingRepository(instance, routingRepositoryProvider.get());
    SetCredentials_MembersInjector.injectAppApiManager(instance, appApiManagerProvider.get());
    SetCredentials_MembersInjector.injectAdRepository(instance, provideAdRepositoryProvider.get());
    SetCredentials_MembersInjector.injectPushRepository(instance, pushRepositoryProvider.get());
    return instance;
  }

  private Logout injectLogout(Logout instance) {
    Logout_MembersInjector.injectAuthRepository(instance, authRepositoryProvider.get());
    Logout_MembersInjector.injectPushRepository(instance, pushRepositoryProvider.get());
    return instance;
  }

  private Settings injectSettings(Settings instance) {
    Settings_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  /**
   * The billing object is the same cached instance that MainActivity and Buy receive.
   */
  private GetPrices injectGetPrices(GetPrices instance) {
    GetPrices_MembersInjector.injectMBillingManager(instance, provideGalbeLioLibProvider.get());
    GetPrices_MembersInjector.injectMRoutingManager(instance, routingRepositoryProvider.get());
    return instance;
  }

  /**
   * Buy gets a new AdvIdRepository on each injection, unlike the cached billing, routing and auth
   * objects.
   */
  private Buy injectBuy(Buy instance) {
    Buy_MembersInjector.injectContext(instance, contextProvider.get());
    Buy_MembersInjector.injectMBillingManager(instance, provideGalbeLioLibProvider.get());
    Buy_MembersInjector.injectMRoutingManager(instance, routingRepositoryProvider.get());
    Buy_MembersInjector.injectAuthRepository(instance, authRepositoryProvider.get());
    Buy_MembersInjector.injectAdvIdRepository(instance, getAdvIdRepository());
    return instance;
  }

  private IntentAd injectIntentAd(IntentAd instance) {
    IntentAd_MembersInjector.injectAdRepository(instance, provideAdRepositoryProvider.get());
    return instance;
  }

  private LoadAd injectLoadAd(LoadAd instance) {
    LoadAd_MembersInjector.injectAdRepository(instance, provideAdRepositoryProvider.get());
    return instance;
  }

  private PresentAd injectPresentAd(PresentAd instance) {
    PresentAd_MembersInjector.injectAdRepository(instance, provideAdRepositoryProvider.get());
    return instance;
  }

  /**
   * Each analytics handler below gets its own new StatRepository; they share state only through
   * the persist storage each one wraps.
   */
  private SetMetricaUserProperty injectSetMetricaUserProperty(SetMetricaUserProperty instance) {
    SetMetricaUserProperty_MembersInjector.injectStatRepository(instance, getStatRepository());
    return instance;
  }

  private TrackMetricaEvent injectTrackMetricaEvent(TrackMetricaEvent instance) {
    TrackMetricaEvent_MembersInjector.injectStatRepository(instance, getStatRepository());
    return instance;
  }

  private GetAccessToken injectGetAccessToken(GetAccessToken instance) {
    GetAccessToken_MembersInjector.injectAuthRepository(instance, authRepositoryProvider.get());
    return instance;
  }

  private TrackAmplitudeEvent injectTrackAmplitudeEvent(TrackAmplitudeEvent instance) {
    TrackAmplitudeEvent_MembersInjector.injectStatRepository(instance, getStatRepository());
    return instance;
  }

  private SetAmplitudeUserProperty injectSetAmplitudeUserProperty(SetAmplitudeUserProperty instance) {
    SetAmplitudeUserProperty_MembersInjector.injectStatRepository(instance, getStatRepository());
    return instance;
  }

  /**
   * Receives the same cached RealAdIdRepository that the web view activities hold.
   */
  private GetAdId injectGetAdId(GetAdId instance) {
    GetAdId_MembersInjector.injectRealAdIdRepository(instance, realAdIdRepositoryProvider.get());
    return instance;
  }

  /**
   * Receives the persist Storage directly instead of through a repository.
   */
  private AdsTestPlaces injectAdsTestPlaces(AdsTestPlaces instance) {
    AdsTestPlaces_MembersInjector.injectPersistStorage(instance, providePersistStorageProvider.get());
    return instance;
  }

  private TrackFirebaseEvent injectTrackFirebaseEvent(TrackFirebaseEvent instance) {
    TrackFirebaseEvent_MembersInjector.injectStatRepository(instance, getStatRepository());
    return instance;
  }

  private TrackAppsflyerEvent injectTrackAppsflyerEvent(TrackAppsflyerEvent instance) {
    TrackAppsflyerEvent_MembersInjector.injectStatRepository(instance, getStatRepository());
    return instance;
  }

  private CleverGDPR injectCleverGDPR(CleverGDPR instance) {
    CleverGDPR_MembersInjector.injectAdRepository(instance, provideAdRepositoryProvider.get());
    return instance;
  }

  /**
   * Each create call makes new modules and a new component, so two calls give two separate graphs
   * whose singletons are not shared.
   */
  private static final class Factory implements AppComponent.Factory {
    @Override
    public AppComponent create(Context context) {
      // A null Context fails here with a NullPointerException, before any provider is wired.
      Preconditions.checkNotNull(context);
      return new DaggerAppComponent(new StorageModule(), new BillingModule(), new AdModule(), context);
    }
  }
}
