/*
 * Dagger factory for AuthRepository. Each get() pulls the authorized Storage, CookieRepository and
 * RoutingRepository from their providers and builds a new repository through newInstance; create()
 * wraps the three providers in a factory.
 */
package com.fs.boilerplate.repository;

import com.fs.boilerplate.storage.Storage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthRepository_Factory implements Factory<AuthRepository> {
  /**
   * It must supply the same authorized storage that AppApiManager reads access_token from.
   * Otherwise requests go out without the token that login() stored.
   */
  private final Provider<Storage> authStorageProvider;

  private final Provider<CookieRepository> cookieRepositoryProvider;

  private final Provider<RoutingRepository> routingRepositoryProvider;

  public AuthRepository_Factory(Provider<Storage> authStorageProvider,
      Provider<CookieRepository> cookieRepositoryProvider,
      Provider<RoutingRepository> routingRepositoryProvider) {
    this.authStorageProvider = authStorageProvider;
    this.cookieRepositoryProvider = cookieRepositoryProvider;
    this.routingRepositoryProvider = routingRepositoryProvider;
  }

  @Override
  public AuthRepository get() {
    return newInstance(authStorageProvider.get(), cookieRepositoryProvider.get(), routingRepositoryProvider.get());
  }

  public static AuthRepository_Factory create(Provider<Storage> authStorageProvider,
      Provider<CookieRepository> cookieRepositoryProvider,
      Provider<RoutingRepository> routingRepositoryProvider) {
    return new AuthRepository_Factory(authStorageProvider, cookieRepositoryProvider, routingRepositoryProvider);
  }

  public static AuthRepository newInstance(Storage authStorage, CookieRepository cookieRepository,
      RoutingRepository routingRepository) {
    return new AuthRepository(authStorage, cookieRepository, routingRepository);
  }
}
