/*
 * Dagger members injector for GetAdId. injectMembers obtains one RealAdIdRepository from the
 * provider on each call and passes it to the static setter, which assigns the package-private
 * realAdIdRepository field directly, so that field must not become private. create only wraps the
 * constructor.
 */
package com.fs.boilerplate.webview.methods;

import com.fs.boilerplate.repository.RealAdIdRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GetAdId_MembersInjector implements MembersInjector<GetAdId> {
  private final Provider<RealAdIdRepository> realAdIdRepositoryProvider;

  public GetAdId_MembersInjector(Provider<RealAdIdRepository> realAdIdRepositoryProvider) {
    this.realAdIdRepositoryProvider = realAdIdRepositoryProvider;
  }

  public static MembersInjector<GetAdId> create(
      Provider<RealAdIdRepository> realAdIdRepositoryProvider) {
    return new GetAdId_MembersInjector(realAdIdRepositoryProvider);
  }

  @Override
  public void injectMembers(GetAdId instance) {
    injectRealAdIdRepository(instance, realAdIdRepositoryProvider.get());
  }

  public static void injectRealAdIdRepository(GetAdId instance,
      RealAdIdRepository realAdIdRepository) {
    instance.realAdIdRepository = realAdIdRepository;
  }
}
