/*
 * Dagger members injector that sets the package-private statRepository field of
 * SetMetricaUserProperty from a Provider, which is stored at construction.
 */
package com.fs.boilerplate.webview.methods;

import com.fs.boilerplate.repository.StatRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SetMetricaUserProperty_MembersInjector implements MembersInjector<SetMetricaUserProperty> {
  private final Provider<StatRepository> statRepositoryProvider;

  public SetMetricaUserProperty_MembersInjector(
      Provider<StatRepository> statRepositoryProvider) {
    this.statRepositoryProvider = statRepositoryProvider;
  }

  public static MembersInjector<SetMetricaUserProperty> create(
      Provider<StatRepository> statRepositoryProvider) {
    return new SetMetricaUserProperty_MembersInjector(statRepositoryProvider);
  }

  @Override
  public void injectMembers(SetMetricaUserProperty instance) {
    // The provider is asked for a value each time this runs, and not before. A null provider fails
    // here rather than at construction.
    injectStatRepository(instance, statRepositoryProvider.get());
  }

  public static void injectStatRepository(SetMetricaUserProperty instance,
      StatRepository statRepository) {
    // Static setter that overwrites the field without a null check.
    instance.statRepository = statRepository;
  }
}
