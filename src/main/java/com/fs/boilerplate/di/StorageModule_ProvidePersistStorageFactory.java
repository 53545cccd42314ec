/*
 * Dagger factory that produces the persistent Storage by passing a Context from its provider to
 * StorageModule.providePersistStorage. Each get() call asks the module again, so any caching is
 * left to whatever wraps this factory.
 */
package com.fs.boilerplate.di;

import android.content.Context;

import com.fs.boilerplate.storage.Storage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StorageModule_ProvidePersistStorageFactory implements Factory<Storage> {
  private final StorageModule module;

  private final Provider<Context> contextProvider;

  public StorageModule_ProvidePersistStorageFactory(StorageModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Storage get() {
    return providePersistStorage(module, contextProvider.get());
  }

  public static StorageModule_ProvidePersistStorageFactory create(StorageModule module,
      Provider<Context> contextProvider) {
    return new StorageModule_ProvidePersistStorageFactory(module, contextProvider);
  }

  public static Storage providePersistStorage(StorageModule instance, Context context) {
    // A null result from the module throws NullPointerException with this message instead of
    // injecting null.
    return Preconditions.checkNotNull(instance.providePersistStorage(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
