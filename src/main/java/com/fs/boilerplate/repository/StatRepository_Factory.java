/*
 * Builds StatRepository objects for Dagger from a context provider and a storage provider. get
 * reads both providers and calls newInstance, so each call makes a new StatRepository, and with it
 * a new Firebase Analytics lookup. create and newInstance are static shortcuts.
 */
package com.fs.boilerplate.repository;

import android.content.Context;

import com.fs.boilerplate.storage.Storage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StatRepository_Factory implements Factory<StatRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<Storage> persistStorageProvider;

  public StatRepository_Factory(Provider<Context> contextProvider,
      Provider<Storage> persistStorageProvider) {
    this.contextProvider = contextProvider;
    this.persistStorageProvider = persistStorageProvider;
  }

  @Override
  public StatRepository get() {
    return newInstance(contextProvider.get(), persistStorageProvider.get());
  }

  public static StatRepository_Factory create(Provider<Context> contextProvider,
      Provider<Storage> persistStorageProvider) {
    return new StatRepository_Factory(contextProvider, persistStorageProvider);
  }

  public static StatRepository newInstance(Context context, Storage persistStorage) {
    return new StatRepository(context, persistStorage);
  }
}
