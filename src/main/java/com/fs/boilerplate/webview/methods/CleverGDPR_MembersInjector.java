/*
 * Dagger members injector for CleverGDPR. injectMembers takes one AdRepository from the provider
 * on each call and hands it to the static setter, which assigns the package-private adRepository
 * field directly, so that field must not be made private. create only wraps the constructor.
 */
package com.fs.boilerplate.webview.methods;

import com.fs.boilerplate.repository.AdRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CleverGDPR_MembersInjector implements MembersInjector<CleverGDPR> {
  private final Provider<AdRepository> adRepositoryProvider;

  public CleverGDPR_MembersInjector(Provider<AdRepository> adRepositoryProvider) {
    this.adRepositoryProvider = adRepositoryProvider;
  }

  public static MembersInjector<CleverGDPR> create(Provider<AdRepository> adRepositoryProvider) {
    return new CleverGDPR_MembersInjector(adRepositoryProvider);
  }

  @Override
  public void injectMembers(CleverGDPR instance) {
    injectAdRepository(instance, adRepositoryProvider.get());
  }

  public static void injectAdRepository(CleverGDPR instance, AdRepository adRepository) {
    instance.adRepository = adRepository;
  }
}
