/*
 * Supplies PresentAd's ad repository field. injectMembers takes a value from the stored Provider
 * on every call and assigns it through the static injectAdRepository, which writes the
 * package-private field and can also be called alone.
 */
package com.fs.boilerplate.webview.methods;

import com.fs.boilerplate.repository.AdRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PresentAd_MembersInjector implements MembersInjector<PresentAd> {
  private final Provider<AdRepository> adRepositoryProvider;

  public PresentAd_MembersInjector(Provider<AdRepository> adRepositoryProvider) {
    this.adRepositoryProvider = adRepositoryProvider;
  }

  public static MembersInjector<PresentAd> create(
      Provider<AdRepository> adRepositoryProvider) {
    return new PresentAd_MembersInjector(adRepositoryProvider);
  }

  @Override
  public void injectMembers(PresentAd instance) {
    injectAdRepository(instance, adRepositoryProvider.get());
  }

  public static void injectAdRepository(PresentAd instance, AdRepository adRepository) {
    instance.adRepository = adRepository;
  }
}
