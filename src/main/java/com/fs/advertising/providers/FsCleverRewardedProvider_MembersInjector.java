/*
 * Dagger members injector for FsCleverRewardedProvider: create wraps a Provider of FsAdRepository,
 * and each injectMembers call takes one repository from it and writes it into the instance through
 * the static injectRepository.
 */
package com.fs.advertising.providers;

import com.fs.advertising.repository.FsAdRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FsCleverRewardedProvider_MembersInjector implements MembersInjector<FsCleverRewardedProvider> {
  private final Provider<FsAdRepository> repositoryProvider;

  public FsCleverRewardedProvider_MembersInjector(Provider<FsAdRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<FsCleverRewardedProvider> create(
      Provider<FsAdRepository> repositoryProvider) {
    return new FsCleverRewardedProvider_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(FsCleverRewardedProvider instance) {
    // get() is called once per injection, so whether instances share one repository depends on how
    // that binding is scoped.
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(FsCleverRewardedProvider instance,
      FsAdRepository repository) {
    instance.repository = repository;
  }
}
