/*
 * Supplies SetAmplitudeUserProperty's stat repository field. The stored Provider is asked for a
 * value on each injectMembers call, and the result is written into the package-private field
 * through the static injectStatRepository. That helper can be called directly when only this field
 * needs setting.
 */
package com.fs.boilerplate.webview.methods;

import com.fs.boilerplate.repository.StatRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SetAmplitudeUserProperty_MembersInjector implements MembersInjector<SetAmplitudeUserProperty> {
  private final Provider<StatRepository> statRepositoryProvider;

  public SetAmplitudeUserProperty_MembersInjector(
      Provider<StatRepository> statRepositoryProvider) {
    this.statRepositoryProvider = statRepositoryProvider;
  }

  public static MembersInjector<SetAmplitudeUserProperty> create(
      Provider<StatRepository> statRepositoryProvider) {
    return new SetAmplitudeUserProperty_MembersInjector(statRepositoryProvider);
  }

  @Override
  public void injectMembers(SetAmplitudeUserProperty instance) {
    injectStatRepository(instance, statRepositoryProvider.get());
  }

  public static void injectStatRepository(SetAmplitudeUserProperty instance,
      StatRepository statRepository) {
    instance.statRepository = statRepository;
  }
}
