/*
 * Supplies the authorized Storage on demand: get reads the Context from its provider and passes
 * it, with the held StorageModule, to the static provideAuthorizedStorage. DaggerAppComponent
 * wraps this factory in DoubleCheck, so get runs at most once per component.
 */
package com.fs.boilerplate.di;

import android.content.Context;

import com.fs.boilerplate.storage.Storage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StorageModule_ProvideAuthorizedStorageFactory implements Factory<Storage> {
  private final StorageModule module;

  private final Provider<Context> contextProvider;

  public StorageModule_ProvideAuthorizedStorageFactory(StorageModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Storage get() {
    return provideAuthorizedStorage(module, contextProvider.get());
  }

  public static StorageModule_ProvideAuthorizedStorageFactory create(StorageModule module,
      Provider<Context> contextProvider) {
    return new StorageModule_ProvideAuthorizedStorageFactory(module, contextProvider);
  }

  /**
   * Static form usable without a factory instance; if the module method returns null, checkNotNull
   * throws a NullPointerException carrying the message shown.
   */
  public static Storage provideAuthorizedStorage(StorageModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideAuthorizedStorage(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
