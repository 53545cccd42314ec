/*
 * Dagger factory for AdvIdRepository. Each get() takes a Context and the persistent Storage from
 * their providers and builds a new repository through newInstance; create() is the static way to
 * build the factory itself.
 */
package com.fs.boilerplate.repository;

import android.content.Context;

import com.fs.boilerplate.storage.Storage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdvIdRepository_Factory implements Factory<AdvIdRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<Storage> persistStorageProvider;

  public AdvIdRepository_Factory(Provider<Context> contextProvider,
      Provider<Storage> persistStorageProvider) {
    this.contextProvider = contextProvider;
    this.persistStorageProvider = persistStorageProvider;
  }

  @Override
  public AdvIdRepository get() {
    return newInstance(contextProvider.get(), persistStorageProvider.get());
  }

  public static AdvIdRepository_Factory create(Provider<Context> contextProvider,
      Provider<Storage> persistStorageProvider) {
    return new AdvIdRepository_Factory(contextProvider, persistStorageProvider);
  }

  public static AdvIdRepository newInstance(Context context, Storage persistStorage) {
    return new AdvIdRepository(context, persistStorage);
  }
}
