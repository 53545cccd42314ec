/*
 * Builds RoutingRepository objects for Dagger from a single storage provider. get reads the
 * provider and calls newInstance, making a new object on every call, and create and newInstance
 * are static shortcuts.
 */
package com.fs.boilerplate.repository;

import com.fs.boilerplate.storage.Storage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RoutingRepository_Factory implements Factory<RoutingRepository> {
  private final Provider<Storage> persistStorageProvider;

  public RoutingRepository_Factory(Provider<Storage> persistStorageProvider) {
    this.persistStorageProvider = persistStorageProvider;
  }

  @Override
  public RoutingRepository get() {
    return newInstance(persistStorageProvider.get());
  }

  public static RoutingRepository_Factory create(Provider<Storage> persistStorageProvider) {
    return new RoutingRepository_Factory(persistStorageProvider);
  }

  public static RoutingRepository newInstance(Storage persistStorage) {
    return new RoutingRepository(persistStorage);
  }
}
