/*
 * Sets FCMReceiver's four injected fields using Dagger providers. The constructor or create keeps
 * one provider per dependency. injectMembers then asks each provider for a value and writes it
 * through the matching static setter. Those setters assign the package-private fields directly, so
 * this class has to stay in FCMReceiver's package.
 */
package com.fs.boilerplate.service;

import android.content.Context;

import com.fs.boilerplate.repository.AuthRepository;
import com.fs.boilerplate.repository.StatRepository;
import com.fs.boilerplate.storage.Storage;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FCMReceiver_MembersInjector implements MembersInjector<FCMReceiver> {
  // Each provider is called again on every injectMembers call, so whether instances are shared
  // depends on how the provider is scoped.
  private final Provider<Context> contextProvider;

  private final Provider<Storage> persistStorageProvider;

  private final Provider<StatRepository> statRepositoryProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  public FCMReceiver_MembersInjector(Provider<Context> contextProvider,
      Provider<Storage> persistStorageProvider, Provider<StatRepository> statRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.persistStorageProvider = persistStorageProvider;
    this.statRepositoryProvider = statRepositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  public static MembersInjector<FCMReceiver> create(Provider<Context> contextProvider,
      Provider<Storage> persistStorageProvider, Provider<StatRepository> statRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    return new FCMReceiver_MembersInjector(contextProvider, persistStorageProvider, statRepositoryProvider, authRepositoryProvider);
  }

  // The four fields are written in a fixed order but do not depend on one another. The order only
  // matters if a provider's get has side effects.
  @Override
  public void injectMembers(FCMReceiver instance) {
    injectContext(instance, contextProvider.get());
    injectPersistStorage(instance, persistStorageProvider.get());
    injectStatRepository(instance, statRepositoryProvider.get());
    injectAuthRepository(instance, authRepositoryProvider.get());
  }

  // These static setters let a caller inject a single field without building a full injector.
  public static void injectContext(FCMReceiver instance, Context context) {
    instance.context = context;
  }

  public static void injectPersistStorage(FCMReceiver instance, Storage persistStorage) {
    instance.persistStorage = persistStorage;
  }

  public static void injectStatRepository(FCMReceiver instance, StatRepository statRepository) {
    instance.statRepository = statRepository;
  }

  public static void injectAuthRepository(FCMReceiver instance, AuthRepository authRepository) {
    instance.authRepository = authRepository;
  }
}
