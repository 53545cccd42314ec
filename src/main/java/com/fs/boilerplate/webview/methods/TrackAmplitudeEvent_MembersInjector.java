/*
 * Dagger members injector that sets the package-private statRepository field of
 * TrackAmplitudeEvent, using a Provider stored by the constructor or by create.
 */
package com.fs.boilerplate.webview.methods;

import com.fs.boilerplate.repository.StatRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrackAmplitudeEvent_MembersInjector implements MembersInjector<TrackAmplitudeEvent> {
  private final Provider<StatRepository> statRepositoryProvider;

  public TrackAmplitudeEvent_MembersInjector(Provider<StatRepository> statRepositoryProvider) {
    this.statRepositoryProvider = statRepositoryProvider;
  }

  public static MembersInjector<TrackAmplitudeEvent> create(
      Provider<StatRepository> statRepositoryProvider) {
    return new TrackAmplitudeEvent_MembersInjector(statRepositoryProvider);
  }

  @Override
  public void injectMembers(TrackAmplitudeEvent instance) {
    // The repository is taken from the provider only when injection runs. If the provider or its
    // get fails, the exception propagates to the caller.
    injectStatRepository(instance, statRepositoryProvider.get());
  }

  public static void injectStatRepository(TrackAmplitudeEvent instance,
      StatRepository statRepository) {
    // Plain assignment with no null check, so a null value is stored as is.
    instance.statRepository = statRepository;
  }
}
