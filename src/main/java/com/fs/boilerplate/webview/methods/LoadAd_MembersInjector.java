/*
 * Supplies LoadAd's ad repository field. injectMembers pulls a value from the stored Provider on
 * every call and writes it into the package-private field through the static injectAdRepository,
 * which callers may also use directly.
 */
package com.fs.boilerplate.webview.methods;

import com.fs.boilerplate.repository.AdRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoadAd_MembersInjector implements MembersInjector<LoadAd> {
  private final Provider<AdRepository> adRepositoryProvider;

  public LoadAd_MembersInjector(Provider<AdRepository> adRepositoryProvider) {
    this.adRepositoryProvider = adRepositoryProvider;
  }

  public static MembersInjector<LoadAd> create(
      Provider<AdRepository> adRepositoryProvider) {
    return new LoadAd_MembersInjector(adRepositoryProvider);
  }

  @Override
  public void injectMembers(LoadAd instance) {
    injectAdRepository(instance, adRepositoryProvider.get());
  }

  public static void injectAdRepository(LoadAd instance, AdRepository adRepository) {
    instance.adRepository = adRepository;
  }
}
