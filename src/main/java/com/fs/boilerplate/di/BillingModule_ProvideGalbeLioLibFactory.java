package com.fs.boilerplate.di;

import com.galbelio.GalbeLioLib;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the GalbeLioLib binding; each get() asks the module again, so caching
 * depends on the component scope.
 */
public final class BillingModule_ProvideGalbeLioLibFactory implements Factory<GalbeLioLib> {
  private final BillingModule module;

  public BillingModule_ProvideGalbeLioLibFactory(BillingModule module) {
    this.module = module;
  }

  @Override
  public GalbeLioLib get() {
    // Each call asks the module for a new GalbeLioLib. A single instance per component comes from
    // the scope, not from here.
    return provideGalbeLioLib(module);
  }

  public static BillingModule_ProvideGalbeLioLibFactory create(BillingModule module) {
    return new BillingModule_ProvideGalbeLioLibFactory(module);
  }

  public static GalbeLioLib provideGalbeLioLib(BillingModule instance) {
    // A null from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideGalbeLioLib(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
