/*
 * A Dagger factory for the AdRepository binding. get() resolves the context, the ad storage and
 * the stats repository from their providers, then asks AdModule for a new repository. The static
 * provideAdRepository rejects a null result, so every caller receives an instance or an exception.
 */
package com.fs.boilerplate.di;

import android.content.Context;

import com.fs.boilerplate.repository.AdRepository;
import com.fs.boilerplate.repository.StatRepository;
import com.fs.boilerplate.storage.AdStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the AdRepository binding; each get() asks the module again, so caching
 * depends on the component scope.
 */
public final class AdModule_ProvideAdRepositoryFactory implements Factory<AdRepository> {
  /**
   * The module instance whose provideAdRepository method builds the repository.
   */
  private final AdModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AdStorage> adStorageProvider;

  private final Provider<StatRepository> statRepositoryProvider;

  public AdModule_ProvideAdRepositoryFactory(AdModule module, Provider<Context> contextProvider,
      Provider<AdStorage> adStorageProvider, Provider<StatRepository> statRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.adStorageProvider = adStorageProvider;
    this.statRepositoryProvider = statRepositoryProvider;
  }

  @Override
  public AdRepository get() {
    // All three dependencies are fetched on each call, so whether the same repository comes back
    // depends on the component's scoping.
    return provideAdRepository(module, contextProvider.get(), adStorageProvider.get(), statRepositoryProvider.get());
  }

  public static AdModule_ProvideAdRepositoryFactory create(AdModule module,
      Provider<Context> contextProvider, Provider<AdStorage> adStorageProvider,
      Provider<StatRepository> statRepositoryProvider) {
    // Only stores the providers. Nothing is resolved here.
    return new AdModule_ProvideAdRepositoryFactory(module, contextProvider, adStorageProvider, statRepositoryProvider);
  }

  public static AdRepository provideAdRepository(AdModule instance, Context context,
      AdStorage adStorage, StatRepository statRepository) {
    // A null from the module raises a NullPointerException with this message instead of being
    // passed on to the injected fields.
    return Preconditions.checkNotNull(instance.provideAdRepository(context, adStorage, statRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
