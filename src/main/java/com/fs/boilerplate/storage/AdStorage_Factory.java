/*
 * Builds AdStorage for Dagger from a Storage provider. get asks the provider for a Storage and
 * passes it to newInstance, which calls the constructor.
 */
package com.fs.boilerplate.storage;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AdStorage_Factory implements Factory<AdStorage> {
  private final Provider<Storage> persistStorageProvider;

  public AdStorage_Factory(Provider<Storage> persistStorageProvider) {
    this.persistStorageProvider = persistStorageProvider;
  }

  @Override
  public AdStorage get() {
    // Each call builds a new AdStorage, so sharing one instance is left to the scope set up around
    // this factory.
    return newInstance(persistStorageProvider.get());
  }

  public static AdStorage_Factory create(Provider<Storage> persistStorageProvider) {
    return new AdStorage_Factory(persistStorageProvider);
  }

  public static AdStorage newInstance(Storage persistStorage) {
    return new AdStorage(persistStorage);
  }
}
