/*
 * Dagger factory for AppApiManager, holding one provider per constructor argument. Each get()
 * pulls a fresh value from every provider and calls the constructor through newInstance. create()
 * and newInstance() are the static ways to build the factory or the object directly. No scoping
 * happens here: every get() builds a new AppApiManager.
 */
package com.fs.boilerplate.network;

import android.content.Context;

import com.fs.boilerplate.repository.RoutingRepository;
import com.fs.boilerplate.repository.UserAgent;
import com.fs.boilerplate.storage.Storage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppApiManager_Factory implements Factory<AppApiManager> {
  private final Provider<Context> contextProvider;

  private final Provider<Storage> authStorageProvider;

  private final Provider<Storage> persistStorageProvider;

  private final Provider<RoutingRepository> routingProvider;

  private final Provider<UserAgent> userAgentProvider;

  public AppApiManager_Factory(Provider<Context> contextProvider,
      Provider<Storage> authStorageProvider, Provider<Storage> persistStorageProvider,
      Provider<RoutingRepository> routingProvider, Provider<UserAgent> userAgentProvider) {
    this.contextProvider = contextProvider;
    this.authStorageProvider = authStorageProvider;
    this.persistStorageProvider = persistStorageProvider;
    this.routingProvider = routingProvider;
    this.userAgentProvider = userAgentProvider;
  }

  @Override
  public AppApiManager get() {
    return newInstance(contextProvider.get(), authStorageProvider.get(), persistStorageProvider.get(), routingProvider.get(), userAgentProvider.get());
  }

  public static AppApiManager_Factory create(Provider<Context> contextProvider,
      Provider<Storage> authStorageProvider, Provider<Storage> persistStorageProvider,
      Provider<RoutingRepository> routingProvider, Provider<UserAgent> userAgentProvider) {
    return new AppApiManager_Factory(contextProvider, authStorageProvider, persistStorageProvider, routingProvider, userAgentProvider);
  }

  public static AppApiManager newInstance(Context context, Storage authStorage,
      Storage persistStorage, RoutingRepository routing, UserAgent userAgent) {
    return new AppApiManager(context, authStorage, persistStorage, routing, userAgent);
  }
}
