/*
 * Dagger members injector that fills AdsTestPlaces.persistStorage. injectMembers asks the provider
 * for a value on each call and passes it to the static setter, which assigns the package-private
 * field directly, so that field must stay non-private. create only wraps the constructor.
 */
package com.fs.boilerplate.webview.methods;

import com.fs.boilerplate.storage.Storage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdsTestPlaces_MembersInjector implements MembersInjector<AdsTestPlaces> {
  private final Provider<Storage> persistStorageProvider;

  public AdsTestPlaces_MembersInjector(Provider<Storage> persistStorageProvider) {
    this.persistStorageProvider = persistStorageProvider;
  }

  public static MembersInjector<AdsTestPlaces> create(Provider<Storage> persistStorageProvider) {
    return new AdsTestPlaces_MembersInjector(persistStorageProvider);
  }

  @Override
  public void injectMembers(AdsTestPlaces instance) {
    injectPersistStorage(instance, persistStorageProvider.get());
  }

  public static void injectPersistStorage(AdsTestPlaces instance, Storage persistStorage) {
    instance.persistStorage = persistStorage;
  }
}
