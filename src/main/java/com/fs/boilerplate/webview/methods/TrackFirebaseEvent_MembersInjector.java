/*
 * Dagger members injector that sets the package-private statRepository field of
 * TrackFirebaseEvent, using a Provider stored by the constructor or by create.
 */
package com.fs.boilerplate.webview.methods;

import com.fs.boilerplate.repository.StatRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrackFirebaseEvent_MembersInjector implements MembersInjector<TrackFirebaseEvent> {
  private final Provider<StatRepository> statRepositoryProvider;

  public TrackFirebaseEvent_MembersInjector(Provider<StatRepository> statRepositoryProvider) {
    this.statRepositoryProvider = statRepositoryProvider;
  }

  public static MembersInjector<TrackFirebaseEvent> create(
      Provider<StatRepository> statRepositoryProvider) {
    return new TrackFirebaseEvent_MembersInjector(statRepositoryProvider);
  }

  @Override
  public void injectMembers(TrackFirebaseEvent instance) {
    // The repository is taken from the provider only when injection runs. If the provider or its
    // get fails, the exception propagates to the caller.
    injectStatRepository(instance, statRepositoryProvider.get());
  }

  public static void injectStatRepository(TrackFirebaseEvent instance,
      StatRepository statRepository) {
    // Plain assignment with no null check, so a null value is stored as is.
    instance.statRepository = statRepository;
  }
}
