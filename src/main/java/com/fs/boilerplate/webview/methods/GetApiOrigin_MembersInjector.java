/*
 * Dagger members injector for GetApiOrigin. injectMembers asks the provider for one
 * RoutingRepository on each call and passes it to the static setter, which assigns the
 * package-private routingManager field directly, so that field must stay non-private. create only
 * forwards the provider.
 */
package com.fs.boilerplate.webview.methods;

import com.fs.boilerplate.repository.RoutingRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GetApiOrigin_MembersInjector implements MembersInjector<GetApiOrigin> {
  private final Provider<RoutingRepository> routingManagerProvider;

  public GetApiOrigin_MembersInjector(Provider<RoutingRepository> routingManagerProvider) {
    this.routingManagerProvider = routingManagerProvider;
  }

  public static MembersInjector<GetApiOrigin> create(
      Provider<RoutingRepository> routingManagerProvider) {
    return new GetApiOrigin_MembersInjector(routingManagerProvider);
  }

  @Override
  public void injectMembers(GetApiOrigin instance) {
    injectRoutingManager(instance, routingManagerProvider.get());
  }

  public static void injectRoutingManager(GetApiOrigin instance,
      RoutingRepository routingManager) {
    instance.routingManager = routingManager;
  }
}
