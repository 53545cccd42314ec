/*
 * Dagger factory for CookieRepository. Each get() takes a Context and the RoutingRepository from
 * their providers and builds a new repository through newInstance; create() wraps the two
 * providers.
 */
package com.fs.boilerplate.repository;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CookieRepository_Factory implements Factory<CookieRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<RoutingRepository> routingRepositoryProvider;

  public CookieRepository_Factory(Provider<Context> contextProvider,
      Provider<RoutingRepository> routingRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.routingRepositoryProvider = routingRepositoryProvider;
  }

  @Override
  public CookieRepository get() {
    // Each call constructs a new CookieRepository, which also clears session cookies, so repeated
    // calls repeat that side effect.
    return newInstance(contextProvider.get(), routingRepositoryProvider.get());
  }

  public static CookieRepository_Factory create(Provider<Context> contextProvider,
      Provider<RoutingRepository> routingRepositoryProvider) {
    return new CookieRepository_Factory(contextProvider, routingRepositoryProvider);
  }

  public static CookieRepository newInstance(Context context,
      RoutingRepository routingRepository) {
    return new CookieRepository(context, routingRepository);
  }
}
