/*
 * Implements Dagger's MembersInjector for FsAdRepository. It keeps a Provider of
 * AdmediatorApiManager, and injectMembers takes one instance from it and writes it straight into
 * the repository's package-visible field. The static injectAdmediatorApiManager sets that field
 * from an instance the caller already has.
 */
package com.fs.advertising.repository;

import com.fs.advertising.network.AdmediatorApiManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FsAdRepository_MembersInjector implements MembersInjector<FsAdRepository> {
  private final Provider<AdmediatorApiManager> admediatorApiManagerProvider;

  public FsAdRepository_MembersInjector(Provider<AdmediatorApiManager> admediatorApiManagerProvider) {
    this.admediatorApiManagerProvider = admediatorApiManagerProvider;
  }

  public static MembersInjector<FsAdRepository> create(
      Provider<AdmediatorApiManager> admediatorApiManagerProvider) {
    return new FsAdRepository_MembersInjector(admediatorApiManagerProvider);
  }

  @Override
  public void injectMembers(FsAdRepository instance) {
    // get is called on each injection, so each repository receives whatever instance the provider
    // returns at that time.
    injectAdmediatorApiManager(instance, admediatorApiManagerProvider.get());
  }

  public static void injectAdmediatorApiManager(FsAdRepository instance,
      AdmediatorApiManager admediatorApiManager) {
    instance.admediatorApiManager = admediatorApiManager;
  }
}
