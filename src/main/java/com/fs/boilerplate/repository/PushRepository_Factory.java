/*
 * Builds PushRepository objects for Dagger from four providers, one per constructor argument.
 * create stores the providers. get pulls one value from each in constructor order and passes them
 * to newInstance, which can also be called directly with ready objects. Each get call constructs a
 * new PushRepository, and this class keeps no instance of its own.
 */
package com.fs.boilerplate.repository;

import com.fs.boilerplate.network.AppApiManager;
import com.fs.boilerplate.storage.Storage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PushRepository_Factory implements Factory<PushRepository> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<Storage> persistStorageProvider;

  private final Provider<AppApiManager> appApiManagerProvider;

  private final Provider<StatRepository> statRepositoryProvider;

  public PushRepository_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<Storage> persistStorageProvider, Provider<AppApiManager> appApiManagerProvider,
      Provider<StatRepository> statRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.persistStorageProvider = persistStorageProvider;
    this.appApiManagerProvider = appApiManagerProvider;
    this.statRepositoryProvider = statRepositoryProvider;
  }

  @Override
  public PushRepository get() {
    // Provider values are read when get runs, not when the factory is created, so each call sees
    // what the providers return at that moment.
    return newInstance(authRepositoryProvider.get(), persistStorageProvider.get(), appApiManagerProvider.get(), statRepositoryProvider.get());
  }

  public static PushRepository_Factory create(Provider<AuthRepository> authRepositoryProvider,
      Provider<Storage> persistStorageProvider, Provider<AppApiManager> appApiManagerProvider,
      Provider<StatRepository> statRepositoryProvider) {
    return new PushRepository_Factory(authRepositoryProvider, persistStorageProvider, appApiManagerProvider, statRepositoryProvider);
  }

  public static PushRepository newInstance(AuthRepository authRepository, Storage persistStorage,
      AppApiManager appApiManager, StatRepository statRepository) {
    return new PushRepository(authRepository, persistStorage, appApiManager, statRepository);
  }
}
