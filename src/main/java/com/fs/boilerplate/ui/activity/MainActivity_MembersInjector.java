/*
 * Fills the injected fields of a MainActivity from seventeen providers. A caller builds the
 * injector through create or the constructor, passing the providers in a fixed positional order,
 * then calls injectMembers on each activity instance. Every injectMembers call invokes get on
 * every provider, so the providers passed in decide whether an instance is shared or new. The
 * first eight providers feed fields set through BaseWebViewActivity_MembersInjector, and the last
 * nine feed MainActivity's own fields through the static setters declared here.
 */
package com.fs.boilerplate.ui.activity;

import com.fs.boilerplate.network.AppApiManager;
import com.fs.boilerplate.repository.AdRepository;
import com.fs.boilerplate.repository.AuthRepository;
import com.fs.boilerplate.repository.CookieRepository;
import com.fs.boilerplate.repository.PushRepository;
import com.fs.boilerplate.repository.RealAdIdRepository;
import com.fs.boilerplate.repository.RoutingRepository;
import com.fs.boilerplate.repository.StatRepository;
import com.fs.boilerplate.repository.UserAgent;
import com.fs.boilerplate.storage.Storage;
import com.galbelio.GalbeLioLib;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<RoutingRepository> routingRepositoryProvider;

  private final Provider<CookieRepository> cookieRepositoryProvider;

  private final Provider<AdRepository> adRepositoryProvider;

  private final Provider<UserAgent> userAgentProvider;

  /**
   * authStorageProvider and persistStorageProvider share the type Storage, so only their argument
   * position keeps them apart; swapping them in a call to create would still compile and put each
   * storage in the other's field.
   */
  private final Provider<Storage> authStorageProvider;

  private final Provider<Storage> persistStorageProvider;

  private final Provider<RealAdIdRepository> advertisingIdRepositoryProvider;

  /**
   * The providers ending in 2 supply the same types as earlier base-class providers but are
   * separate Provider objects, so the base field and the MainActivity field get one shared object
   * only if the caller passes providers that return one.
   */
  private final Provider<RoutingRepository> routingRepositoryProvider2;

  private final Provider<AdRepository> adRepositoryProvider2;

  private final Provider<AuthRepository> authRepositoryProvider2;

  private final Provider<AppApiManager> appApiManagerProvider;

  private final Provider<Storage> authStorageProvider2;

  private final Provider<Storage> persistStorageProvider2;

  private final Provider<GalbeLioLib> billingManagerProvider;

  private final Provider<PushRepository> pushRepositoryProvider;

  private final Provider<StatRepository> statRepositoryProvider;

  /**
   * Only stores the providers; nothing is resolved until injectMembers runs.
   */
  public MainActivity_MembersInjector(Provider<AuthRepository> authRepositoryProvider,
      Provider<RoutingRepository> routingRepositoryProvider,
      Provider<CookieRepository> cookieRepositoryProvider,
      Provider<AdRepository> adRepositoryProvider, Provider<UserAgent> userAgentProvider,
      Provider<Storage> authStorageProvider, Provider<Storage> persistStorageProvider,
      Provider<RealAdIdRepository> advertisingIdRepositoryProvider,
      Provider<RoutingRepository> routingRepositoryProvider2,
      Provider<AdRepository> adRepositoryProvider2,
      Provider<AuthRepository> authRepositoryProvider2,
      Provider<AppApiManager> appApiManagerProvider, Provider<Storage> authStorageProvider2,
      Provider<Storage> persistStorageProvider2, Provider<GalbeLioLib> billingManagerProvider,
      Provider<PushRepository> pushRepositoryProvider,
      Provider<StatRepository> statRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.routingRepositoryProvider = routingRepositoryProvider;
    this.cookieRepositoryProvider = cookieRepositoryProvider;
    this.adRepositoryProvider = adRepositoryProvider;
    this.userAgentProvider = userAgentProvider;
    this.authStorageProvider = authStorageProvider;
    this.persistStorageProvider = persistStorageProvider;
    this.advertisingIdRepositoryProvider = advertisingIdRepositoryProvider;
    this.routingRepositoryProvider2 = routingRepositoryProvider2;
    this.adRepositoryProvider2 = adRepositoryProvider2;
    this.authRepositoryProvider2 = authRepositoryProvider2;
    this.appApiManagerProvider = appApiManagerProvider;
    this.authStorageProvider2 = authStorageProvider2;
    this.persistStorageProvider2 = persistStorageProvider2;
    this.billingManagerProvider = billingManagerProvider;
    this.pushRepositoryProvider = pushRepositoryProvider;
    this.statRepositoryProvider = statRepositoryProvider;
  }

  /**
   * Same parameter order as the constructor, and every argument is passed through to it unchanged.
   */
  public static MembersInjector<MainActivity> create(
      Provider<AuthRepository> authRepositoryProvider,
      Provider<RoutingRepository> routingRepositoryProvider,
      Provider<CookieRepository> cookieRepositoryProvider,
      Provider<AdRepository> adRepositoryProvider, Provider<UserAgent> userAgentProvider,
      Provider<Storage> authStorageProvider, Provider<Storage> persistStorageProvider,
      Provider<RealAdIdRepository> advertisingIdRepositoryProvider,
      Provider<RoutingRepository> routingRepositoryProvider2,
      Provider<AdRepository> adRepositoryProvider2,
      Provider<AuthRepository> authRepositoryProvider2,
      Provider<AppApiManager> appApiManagerProvider, Provider<Storage> authStorageProvider2,
      Provider<Storage> persistStorageProvider2, Provider<GalbeLioLib> billingManagerProvider,
      Provider<PushRepository> pushRepositoryProvider,
      Provider<StatRepository> statRepositoryProvider) {
    return new MainActivity_MembersInjector(authRepositoryProvider, routingRepositoryProvider, cookieRepositoryProvider, adRepositoryProvider, userAgentProvider, authStorageProvider, persistStorageProvider, advertisingIdRepositoryProvider, routingRepositoryProvider2, adRepositoryProvider2, authRepositoryProvider2, appApiManagerProvider, authStorageProvider2, persistStorageProvider2, billingManagerProvider, pushRepositoryProvider, statRepositoryProvider);
  }

  /**
   * Base-class fields are assigned before MainActivity's own fields. Each get call happens inline,
   * so if a provider throws, the fields assigned before it stay set and the rest stay unassigned.
   */
  @Override
  public void injectMembers(MainActivity instance) {
    BaseWebViewActivity_MembersInjector.injectAuthRepository(instance, authRepositoryProvider.get());
    BaseWebViewActivity_MembersInjector.injectRoutingRepository(instance, routingRepositoryProvider.get());
    BaseWebViewActivity_MembersInjector.injectCookieRepository(instance, cookieRepositoryProvider.get());
    BaseWebViewActivity_MembersInjector.injectAdRepository(instance, adRepositoryProvider.get());
    BaseWebViewActivity_MembersInjector.injectUserAgent(instance, userAgentProvider.get());
    BaseWebViewActivity_MembersInjector.injectAuthStorage(instance, authStorageProvider.get());
    BaseWebViewActivity_MembersInjector.injectPersistStorage(instance, persistStorageProvider.get());
    BaseWebViewActivity_MembersInjector.injectAdvertisingIdRepository(instance, advertisingIdRepositoryProvider.get());
    // From here the static setters of this class assign the fields declared on MainActivity
    // itself.
    injectRoutingRepository(instance, routingRepositoryProvider2.get());
    injectAdRepository(instance, adRepositoryProvider2.get());
    injectAuthRepository(instance, authRepositoryProvider2.get());
    injectAppApiManager(instance, appApiManagerProvider.get());
    injectAuthStorage(instance, authStorageProvider2.get());
    injectPersistStorage(instance, persistStorageProvider2.get());
    injectBillingManager(instance, billingManagerProvider.get());
    injectPushRepository(instance, pushRepositoryProvider.get());
    injectStatRepository(instance, statRepositoryProvider.get());
  }

  /**
   * Each static setter writes one field directly with no null check, so a null argument is stored
   * as is. It can be called alone to set a single field without running the other providers.
   */
  public static void injectRoutingRepository(MainActivity instance,
      RoutingRepository routingRepository) {
    instance.routingRepository = routingRepository;
  }

  public static void injectAdRepository(MainActivity instance, AdRepository adRepository) {
    instance.adRepository = adRepository;
  }

  public static void injectAuthRepository(MainActivity instance, AuthRepository authRepository) {
    instance.authRepository = authRepository;
  }

  public static void injectAppApiManager(MainActivity instance, AppApiManager appApiManager) {
    instance.appApiManager = appApiManager;
  }

  public static void injectAuthStorage(MainActivity instance, Storage authStorage) {
    instance.authStorage = authStorage;
  }

  public static void injectPersistStorage(MainActivity instance, Storage persistStorage) {
    instance.persistStorage = persistStorage;
  }

  public static void injectBillingManager(MainActivity instance, GalbeLioLib billingManager) {
    instance.billingManager = billingManager;
  }

  public static void injectPushRepository(MainActivity instance, PushRepository pushRepository) {
    instance.pushRepository = pushRepository;
  }

  public static void injectStatRepository(MainActivity instance, StatRepository statRepository) {
    instance.statRepository = statRepository;
  }
}
