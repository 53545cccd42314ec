/*
 * Fills Logout's auth and push repository fields. injectMembers requests one value from each
 * stored Provider per call and assigns it through the matching static helper. Both helpers write
 * package-private fields directly, so they can also be used on their own for a single field.
 */
package com.fs.boilerplate.webview.methods;

import com.fs.boilerplate.repository.AuthRepository;
import com.fs.boilerplate.repository.PushRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Logout_MembersInjector implements MembersInjector<Logout> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<PushRepository> pushRepositoryProvider;

  public Logout_MembersInjector(Provider<AuthRepository> authRepositoryProvider,
      Provider<PushRepository> pushRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.pushRepositoryProvider = pushRepositoryProvider;
  }

  public static MembersInjector<Logout> create(
      Provider<AuthRepository> authRepositoryProvider,
      Provider<PushRepository> pushRepositoryProvider) {
    return new Logout_MembersInjector(authRepositoryProvider, pushRepositoryProvider);
  }

  @Override
  public void injectMembers(Logout instance) {
    // Each get() happens at injection time, in this order, so the auth value is obtained before
    // the push value.
    injectAuthRepository(instance, authRepositoryProvider.get());
    injectPushRepository(instance, pushRepositoryProvider.get());
  }

  public static void injectAuthRepository(Logout instance, AuthRepository authRepository) {
    instance.authRepository = authRepository;
  }

  public static void injectPushRepository(Logout instance, PushRepository pushRepository) {
    instance.pushRepository = pushRepository;
  }
}
