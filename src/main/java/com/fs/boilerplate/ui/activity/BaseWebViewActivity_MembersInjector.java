/*
 * Fills the eight injectable fields of a BaseWebViewActivity from providers. create and the
 * constructor keep one provider per field. injectMembers asks each provider for an instance and
 * hands it to a static helper that assigns the matching field. The helpers write package-private
 * fields directly, which is why this class must stay in the same package as the activity.
 */
package com.fs.boilerplate.ui.activity;

import com.fs.boilerplate.repository.AdRepository;
import com.fs.boilerplate.repository.AuthRepository;
import com.fs.boilerplate.repository.CookieRepository;
import com.fs.boilerplate.repository.RealAdIdRepository;
import com.fs.boilerplate.repository.RoutingRepository;
import com.fs.boilerplate.repository.UserAgent;
import com.fs.boilerplate.storage.Storage;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds its providers in final fields. Every injectMembers call takes values from the providers
 * again, so whether two activities share an object depends on each provider's scope.
 */
public final class BaseWebViewActivity_MembersInjector implements MembersInjector<BaseWebViewActivity> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<RoutingRepository> routingRepositoryProvider;

  private final Provider<CookieRepository> cookieRepositoryProvider;

  private final Provider<AdRepository> adRepositoryProvider;

  private final Provider<UserAgent> userAgentProvider;

  /**
   * Both storage providers have the same type, so only their position in the parameter lists tells
   * authorized storage from persistent storage. Swapping the arguments would put each storage into
   * the other's field.
   */
  private final Provider<Storage> authStorageProvider;

  private final Provider<Storage> persistStorageProvider;

  /**
   * The ad-id provider comes last here and in every parameter list, although its field is declared
   * first in the activity; only the parameter order matters for matching.
   */
  private final Provider<RealAdIdRepository> advertisingIdRepositoryProvider;

  public BaseWebViewActivity_MembersInjector(Provider<AuthRepository> authRepositoryProvider,
      Provider<RoutingRepository> routingRepositoryProvider,
      Provider<CookieRepository> cookieRepositoryProvider,
      Provider<AdRepository> adRepositoryProvider, Provider<UserAgent> userAgentProvider,
      Provider<Storage> authStorageProvider, Provider<Storage> persistStorageProvider,
      Provider<RealAdIdRepository> advertisingIdRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.routingRepositoryProvider = routingRepositoryProvider;
    this.cookieRepositoryProvider = cookieRepositoryProvider;
    this.adRepositoryProvider = adRepositoryProvider;
    this.userAgentProvider = userAgentProvider;
    this.authStorageProvider = authStorageProvider;
    this.persistStorageProvider = persistStorageProvider;
    this.advertisingIdRepositoryProvider = advertisingIdRepositoryProvider;
  }

  /**
   * Takes the same arguments in the same order as the constructor and forwards them unchanged.
   */
  public static MembersInjector<BaseWebViewActivity> create(
      Provider<AuthRepository> authRepositoryProvider,
      Provider<RoutingRepository> routingRepositoryProvider,
      Provider<CookieRepository> cookieRepositoryProvider,
      Provider<AdRepository> adRepositoryProvider, Provider<UserAgent> userAgentProvider,
      Provider<Storage> authStorageProvider, Provider<Storage> persistStorageProvider,
      Provider<RealAdIdRepository> advertisingIdRepositoryProvider) {
    return new BaseWebViewActivity_MembersInjector(authRepositoryProvider, routingRepositoryProvider, cookieRepositoryProvider, adRepositoryProvider, userAgentProvider, authStorageProvider, persistStorageProvider, advertisingIdRepositoryProvider);
  }

  @Override
  public void injectMembers(BaseWebViewActivity instance) {
    // Each provider is asked once per call, in this order; if a provider throws, the fields after
    // it stay unassigned.
    injectAuthRepository(instance, authRepositoryProvider.get());
    injectRoutingRepository(instance, routingRepositoryProvider.get());
    injectCookieRepository(instance, cookieRepositoryProvider.get());
    injectAdRepository(instance, adRepositoryProvider.get());
    injectUserAgent(instance, userAgentProvider.get());
    injectAuthStorage(instance, authStorageProvider.get());
    injectPersistStorage(instance, persistStorageProvider.get());
    injectAdvertisingIdRepository(instance, advertisingIdRepositoryProvider.get());
  }

  /**
   * Each static helper sets a single field and can be called on its own to inject just that
   * member.
   */
  public static void injectAuthRepository(BaseWebViewActivity instance,
      AuthRepository authRepository) {
    instance.authRepository = authRepository;
  }

  public static void injectRoutingRepository(BaseWebViewActivity instance,
      RoutingRepository routingRepository) {
    instance.routingRepository = routingRepository;
  }

  public static void injectCookieRepository(BaseWebViewActivity instance,
      CookieRepository cookieRepository) {
    instance.cookieRepository = cookieRepository;
  }

  public static void injectAdRepository(BaseWebViewActivity instance, AdRepository adRepository) {
    instance.adRepository = adRepository;
  }

  public static void injectUserAgent(BaseWebViewActivity instance, UserAgent userAgent) {
    instance.userAgent = userAgent;
  }

  public static void injectAuthStorage(BaseWebViewActivity instance, Storage authStorage) {
    instance.authStorage = authStorage;
  }

  public static void injectPersistStorage(BaseWebViewActivity instance, Storage persistStorage) {
    instance.persistStorage = persistStorage;
  }

  public static void injectAdvertisingIdRepository(BaseWebViewActivity instance,
      RealAdIdRepository advertisingIdRepository) {
    instance.advertisingIdRepository = advertisingIdRepository;
  }
}
