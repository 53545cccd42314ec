/*
 * Fills the two injected fields of a GetPrices instance. The constructor or create stores one
 * Provider per field, and injectMembers asks each Provider for a value at call time and assigns it
 * through the static helpers. Those helpers write straight into package-private fields, so they
 * also work alone on any GetPrices instance.
 */
package com.fs.boilerplate.webview.methods;

import com.fs.boilerplate.repository.RoutingRepository;
import com.galbelio.GalbeLioLib;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GetPrices_MembersInjector implements MembersInjector<GetPrices> {
  private final Provider<GalbeLioLib> mBillingManagerProvider;

  private final Provider<RoutingRepository> mRoutingManagerProvider;

  public GetPrices_MembersInjector(Provider<GalbeLioLib> mBillingManagerProvider,
      Provider<RoutingRepository> mRoutingManagerProvider) {
    this.mBillingManagerProvider = mBillingManagerProvider;
    this.mRoutingManagerProvider = mRoutingManagerProvider;
  }

  public static MembersInjector<GetPrices> create(
      Provider<GalbeLioLib> mBillingManagerProvider,
      Provider<RoutingRepository> mRoutingManagerProvider) {
    return new GetPrices_MembersInjector(mBillingManagerProvider, mRoutingManagerProvider);
  }

  @Override
  public void injectMembers(GetPrices instance) {
    // get() is called on every injection, so whether instances share a value depends on each
    // Provider's scope.
    injectMBillingManager(instance, mBillingManagerProvider.get());
    injectMRoutingManager(instance, mRoutingManagerProvider.get());
  }

  public static void injectMBillingManager(GetPrices instance, GalbeLioLib mBillingManager) {
    instance.mBillingManager = mBillingManager;
  }

  public static void injectMRoutingManager(GetPrices instance, RoutingRepository mRoutingManager) {
    instance.mRoutingManager = mRoutingManager;
  }
}
