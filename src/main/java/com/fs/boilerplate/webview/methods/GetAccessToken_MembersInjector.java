/*
 * Dagger members injector for GetAccessToken. injectMembers asks the provider for one
 * AuthRepository on each call and passes it to the static setter, which assigns the
 * package-private authRepository field directly, so that field must stay non-private. create only
 * forwards the provider to the constructor.
 */
package com.fs.boilerplate.webview.methods;

import com.fs.boilerplate.repository.AuthRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GetAccessToken_MembersInjector implements MembersInjector<GetAccessToken> {
  private final Provider<AuthRepository> authRepositoryProvider;

  public GetAccessToken_MembersInjector(Provider<AuthRepository> authRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
  }

  public static MembersInjector<GetAccessToken> create(
      Provider<AuthRepository> authRepositoryProvider) {
    return new GetAccessToken_MembersInjector(authRepositoryProvider);
  }

  @Override
  public void injectMembers(GetAccessToken instance) {
    injectAuthRepository(instance, authRepositoryProvider.get());
  }

  public static void injectAuthRepository(GetAccessToken instance,
      AuthRepository authRepository) {
    instance.authRepository = authRepository;
  }
}
