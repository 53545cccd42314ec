/*
 * A Dagger members injector for App. It holds one provider per injected field. injectMembers asks
 * each provider once and passes the result to a static setter that assigns the field directly. The
 * fields are filled in the order the setters are listed.
 */
package com.fs.boilerplate;

import com.fs.boilerplate.network.AppApiManager;
import com.fs.boilerplate.repository.AdRepository;
import com.fs.boilerplate.repository.AdvIdRepository;
import com.fs.boilerplate.repository.AuthRepository;
import com.fs.boilerplate.repository.RoutingRepository;
import com.fs.boilerplate.repository.StatRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the six injected App fields from their providers; the field names must stay non-private
 * and match these setters.
 */
public final class App_MembersInjector implements MembersInjector<App> {
  private final Provider<AppApiManager> appApiManagerProvider;

  private final Provider<AdvIdRepository> advIdRepositoryProvider;

  private final Provider<AdRepository> adRepositoryProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<StatRepository> statRepositoryProvider;

  private final Provider<RoutingRepository> routingRepositoryProvider;

  /**
   * Only stores the six providers. None is called until injectMembers runs.
   */
  public App_MembersInjector(Provider<AppApiManager> appApiManagerProvider,
      Provider<AdvIdRepository> advIdRepositoryProvider,
      Provider<AdRepository> adRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<StatRepository> statRepositoryProvider,
      Provider<RoutingRepository> routingRepositoryProvider) {
    this.appApiManagerProvider = appApiManagerProvider;
    this.advIdRepositoryProvider = advIdRepositoryProvider;
    this.adRepositoryProvider = adRepositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.statRepositoryProvider = statRepositoryProvider;
    this.routingRepositoryProvider = routingRepositoryProvider;
  }

  /**
   * A static factory with the same arguments as the constructor.
   */
  public static MembersInjector<App> create(Provider<AppApiManager> appApiManagerProvider,
      Provider<AdvIdRepository> advIdRepositoryProvider,
      Provider<AdRepository> adRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<StatRepository> statRepositoryProvider,
      Provider<RoutingRepository> routingRepositoryProvider) {
    return new App_MembersInjector(appApiManagerProvider, advIdRepositoryProvider, adRepositoryProvider, authRepositoryProvider, statRepositoryProvider, routingRepositoryProvider);
  }

  @Override
  public void injectMembers(App instance) {
    // The fields are filled in this fixed order, and each provider's get() runs here, so a
    // provider that fails stops the later fields from being set.
    injectAppApiManager(instance, appApiManagerProvider.get());
    injectAdvIdRepository(instance, advIdRepositoryProvider.get());
    injectAdRepository(instance, adRepositoryProvider.get());
    injectAuthRepository(instance, authRepositoryProvider.get());
    injectStatRepository(instance, statRepositoryProvider.get());
    injectRoutingRepository(instance, routingRepositoryProvider.get());
  }

  public static void injectAppApiManager(App instance, AppApiManager appApiManager) {
    // A direct assignment, which is why the field cannot be private.
    instance.appApiManager = appApiManager;
  }

  public static void injectAdvIdRepository(App instance, AdvIdRepository advIdRepository) {
    // Same direct write for the advertising id repository.
    instance.advIdRepository = advIdRepository;
  }

  public static void injectAdRepository(App instance, AdRepository adRepository) {
    // Same direct write for the ad repository.
    instance.adRepository = adRepository;
  }

  public static void injectAuthRepository(App instance, AuthRepository authRepository) {
    // Same direct write for the auth repository.
    instance.authRepository = authRepository;
  }

  public static void injectStatRepository(App instance, StatRepository statRepository) {
    // Same direct write for the stats repository.
    instance.statRepository = statRepository;
  }

  public static void injectRoutingRepository(App instance, RoutingRepository routingRepository) {
    // Same direct write for the routing repository, which App reads for the Metrica key.
    instance.routingRepository = routingRepository;
  }
}
