/*
 * Supplies IntentAd's ad repository field. The stored Provider is queried on each injectMembers
 * call, and its value is assigned directly to the package-private field; the static
 * injectAdRepository can also do this on its own.
 */
package com.fs.boilerplate.webview.methods;

import com.fs.boilerplate.repository.AdRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IntentAd_MembersInjector implements MembersInjector<IntentAd> {
  private final Provider<AdRepository> adRepositoryProvider;

  public IntentAd_MembersInjector(Provider<AdRepository> adRepositoryProvider) {
    this.adRepositoryProvider = adRepositoryProvider;
  }

  public static MembersInjector<IntentAd> create(
      Provider<AdRepository> adRepositoryProvider) {
    return new IntentAd_MembersInjector(adRepositoryProvider);
  }

  @Override
  public void injectMembers(IntentAd instance) {
    injectAdRepository(instance, adRepositoryProvider.get());
  }

  public static void injectAdRepository(IntentAd instance, AdRepository adRepository) {
    instance.adRepository = adRepository;
  }
}
