/*
 * Dagger members injector that sets the package-private statRepository field of TrackMetricaEvent
 * from a stored Provider.
 */
package com.fs.boilerplate.webview.methods;

import com.fs.boilerplate.repository.StatRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrackMetricaEvent_MembersInjector implements MembersInjector<TrackMetricaEvent> {
  private final Provider<StatRepository> statRepositoryProvider;

  public TrackMetricaEvent_MembersInjector(Provider<StatRepository> statRepositoryProvider) {
    this.statRepositoryProvider = statRepositoryProvider;
  }

  public static MembersInjector<TrackMetricaEvent> create(
      Provider<StatRepository> statRepositoryProvider) {
    return new TrackMetricaEvent_MembersInjector(statRepositoryProvider);
  }

  @Override
  public void injectMembers(TrackMetricaEvent instance) {
    // The repository is taken from the provider only when injection runs. If the provider or its
    // get fails, the exception propagates to the caller.
    injectStatRepository(instance, statRepositoryProvider.get());
  }

  public static void injectStatRepository(TrackMetricaEvent instance,
      StatRepository statRepository) {
    // Plain assignment with no null check, so a null value is stored as is.
    instance.statRepository = statRepository;
  }
}
