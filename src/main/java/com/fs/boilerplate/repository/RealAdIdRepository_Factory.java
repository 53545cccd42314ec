/*
 * Builds RealAdIdRepository objects for Dagger from providers of the context, the storage and
 * StatRepository. get reads each provider once and calls newInstance, so every get call makes a
 * new object. create and newInstance are static ways to make the factory or the object directly.
 */
package com.fs.boilerplate.repository;

import android.content.Context;

import com.fs.boilerplate.storage.Storage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealAdIdRepository_Factory implements Factory<RealAdIdRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<Storage> storageProvider;

  private final Provider<StatRepository> statRepositoryProvider;

  public RealAdIdRepository_Factory(Provider<Context> contextProvider,
      Provider<Storage> storageProvider, Provider<StatRepository> statRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.storageProvider = storageProvider;
    this.statRepositoryProvider = statRepositoryProvider;
  }

  @Override
  public RealAdIdRepository get() {
    // The argument order must match the RealAdIdRepository constructor: context, then storage,
    // then StatRepository.
    return newInstance(contextProvider.get(), storageProvider.get(), statRepositoryProvider.get());
  }

  public static RealAdIdRepository_Factory create(Provider<Context> contextProvider,
      Provider<Storage> storageProvider, Provider<StatRepository> statRepositoryProvider) {
    return new RealAdIdRepository_Factory(contextProvider, storageProvider, statRepositoryProvider);
  }

  public static RealAdIdRepository newInstance(Context context, Storage storage,
      StatRepository statRepository) {
    return new RealAdIdRepository(context, storage, statRepository);
  }
}
